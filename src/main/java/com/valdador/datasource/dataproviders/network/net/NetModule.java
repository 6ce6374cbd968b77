/*
 * Builds the Gson, OkHttp client and Retrofit instance used for backend calls. Callers create a
 * Gson and a client first and pass both to provideRetrofit, which passes the base URL through
 * backendUrl and then builds. The base URL is instance state: a non-null override given to
 * provideRetrofit is stored, and later calls on the same object reuse it.
 */
package com.valdador.datasource.dataproviders.network.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class NetModule {

    /**
     * Default base URL. It ends in a slash because Retrofit rejects a base URL whose path does not
     * end in '/'.
     */
    String mBaseUrl = "https://fuel-backend.example/";

    /**
     * With the system property valdador.backend set (scheme, host and port, e.g.
     * http://127.0.0.1:8123), that server replaces the one in url and the path is kept.
     */
    public static String backendUrl(String url) {
        String backend = System.getProperty("valdador.backend");
        return backend == null ? url : url.replaceFirst("^[a-z]+://[^/]+", backend);
    }

    public Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    public OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing. Raising the level here turns on logging
        // for every client this method builds.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    public Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return provideRetrofit(gson, okHttpClient, null);
    }

    public Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient, String baseUrl) {
        // A null baseUrl keeps whatever value was stored last rather than restoring the default.
        if (baseUrl != null)
            this.mBaseUrl = baseUrl;
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        retrofit.baseUrl(backendUrl(mBaseUrl));
        retrofit.client(okHttpClient);
        return retrofit.build();
    }

}
