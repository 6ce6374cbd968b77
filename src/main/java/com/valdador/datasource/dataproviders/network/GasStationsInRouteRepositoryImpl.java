/*
 * Fetches gas stations along a route from the API and reports the result through the domain
 * Callback. The constructor builds one Retrofit instance from NetModule's Gson and OkHttp client
 * and, unless the strategy is NO_CACHE, a memory cache. getGasStationsInRoute packs origin,
 * destination, network ids and favorite ids into one request object and enqueues it
 * asynchronously. Retrofit's onFailure and onResponse are then mapped onto the delegate's onError
 * and onSuccess.
 */
package com.valdador.datasource.dataproviders.network;

import android.content.Context;

import com.valdador.datasource.cache.Cache;
import com.valdador.datasource.cache.SimpleMemoryCache;
import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.net.ValdadorAPI;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.datasource.dataproviders.network.requests.GasStationsInRouteRequest;
import com.valdador.datasource.model.GasStationsInRouteData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.GasStationsInRouteRepository;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GasStationsInRouteRepositoryImpl implements GasStationsInRouteRepository {
    Retrofit retrofit;
    Cache<GasStationsInRouteData> cache;

    public GasStationsInRouteRepositoryImpl(Strategy cacheStrategy, Object... configurations) {
        NetModule module = new NetModule();
        // This is the overload that also takes a base URL, so the host is fixed here rather than
        // left to the two-argument form the other repositories use.
        this.retrofit = module.provideRetrofit(
                module.provideGson(),
                module.provideOkHttpClient(),
                "https://api-one.example/"
        );

        // With NO_CACHE the cache field is never assigned and stays null.
        if (cacheStrategy != Strategy.NO_CACHE) {
            this.cache = new SimpleMemoryCache<>();
        }
    }

    @Override
    public void getGasStationsInRoute(Context context, String origin, String destination, List<String> networksID, List<String> favoritesID, Callback<GasStationsInRouteData> callbackDelegate) {
        // A null delegate makes the method return without building the request or touching the
        // network, since no one could receive the outcome.
        if(callbackDelegate != null) {
            GasStationsInRouteRequest request = new GasStationsInRouteRequest();
            request.setOrigin(origin);
            request.setDestination(destination);
            request.setNetworksID(networksID);
            request.setFavoritesID(favoritesID);
            // create() builds the API proxy on every call. enqueue returns at once, and the
            // outcome arrives later in exactly one of the two callbacks below.
            retrofit.create(ValdadorAPI.class)
                    .getGasStationsInRoute(request)
                    .enqueue(new retrofit2.Callback<GasStationsInRouteData>() {
                        @Override
                        public void onFailure(Call<GasStationsInRouteData> call, Throwable t) {
                            // Network errors, and exceptions raised while building the request or
                            // converting the body, arrive here instead of in onResponse.
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(Call<GasStationsInRouteData> call, Response<GasStationsInRouteData> response) {
                            // isSuccessful() is true for status codes 200 to 299, so a 204 also
                            // reaches onSuccess; Retrofit gives no body for it, so body() is null.
                            if (response.isSuccessful()) {
                                callbackDelegate.onSuccess(response.body());
                            } else {
                                // When isSuccessful() is false, the text from errorBody().string() becomes the error
                                // message. An IOException while reading it is swallowed, and the
                                // error is still reported with the initial message.
                                String errorMessage = "";
                                try {
                                    errorMessage = response.errorBody().string();
                                } catch (IOException ignored) {
                                }
                                callbackDelegate.onError(new Throwable(errorMessage));
                            }
                        }
                    });
        }
    }
}
