package com.valdador.datasource.dataproviders.network.net;

import i.d.e.f;
import i.d.e.g_2;

import n.a0;
import n.k0.a;

import q.s;

public class NetModule {

    String mBaseUrl = "https://fuel-backend.example/";

    public f provideGson() {
        g_2 gsonBuilder = new g_2();
        return gsonBuilder.b();
    }

    public a0 provideOkHttpClient() {
        a0.a builder = new a0.a();
        a loggingInterceptor = new a();
        loggingInterceptor.b(a.a_2.NONE);
        builder.a(loggingInterceptor);
        return builder.b();
    }

    public s provideRetrofit(f gson, a0 okHttpClient) {
        return provideRetrofit(gson, okHttpClient, null);
    }

    /**
     * A non-null baseUrl overwrites mBaseUrl for good. A later call passing null, including
     * through the two-argument overload, reuses the last override rather than the initial value.
     */
    public s provideRetrofit(f gson, a0 okHttpClient, String baseUrl) {
        if (baseUrl != null)
            this.mBaseUrl = baseUrl;
        s.b retrofit = new s.b();
        retrofit.a(q.x.a.a.f(gson));
        retrofit.b(mBaseUrl);
        retrofit.f(okHttpClient);
        return retrofit.d();
    }

}
