/*
 * Loads the list of networks from the API and hands it to a domain Callback. Construction builds a
 * Retrofit instance through NetModule and, unless the strategy is NO_CACHE, a memory cache typed
 * for that list. getNetworks enqueues the argument-free listNetworks call and maps Retrofit's two
 * callbacks onto onSuccess and onError.
 */
package com.valdador.datasource.dataproviders.network;

import com.valdador.datasource.cache.Cache;
import com.valdador.datasource.cache.SimpleMemoryCache;
import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.net.ValdadorAPI;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.datasource.model.NetworkData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.GetNetworksRepository;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetNetworksRepositoryImpl implements GetNetworksRepository {
    Retrofit retrofit;
    Cache<List<NetworkData>> cache;

    public GetNetworksRepositoryImpl(Strategy cacheStrategy, Object... configurations) {
        NetModule module = new NetModule();
        // This two-argument overload passes no base URL from this class.
        this.retrofit = module.provideRetrofit(
                module.provideGson(),
                module.provideOkHttpClient()
        );

        // The cache field is assigned only when the strategy is something other than NO_CACHE;
        // otherwise it stays null.
        if (cacheStrategy != Strategy.NO_CACHE) {
            this.cache = new SimpleMemoryCache<>();
        }
    }

    @Override
    public void getNetworks(Callback<List<NetworkData>> callbackDelegate) {
        // A null delegate skips the request entirely, so calling getNetworks(null) has no effect.
        if (callbackDelegate != null) {
            retrofit.create(ValdadorAPI.class)
                    .listNetworks()
                    .enqueue(new retrofit2.Callback<List<NetworkData>>() {
                        @Override
                        public void onFailure(Call<List<NetworkData>> call, Throwable t) {
                            // Reached for connection or conversion failures, where no usable HTTP
                            // response exists.
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(Call<List<NetworkData>> call, Response<List<NetworkData>> response) {
                            // The list from body() is passed on as is, with no null or empty check,
                            // so callers receive exactly what was returned.
                            if (response.isSuccessful()) {
                                callbackDelegate.onSuccess(response.body());
                            } else {
                                // Any status outside 200 to 299 lands here. For example, a 500
                                // whose body reads "down" produces onError with message "down".
                                String errorMessage = "";
                                try {
                                    errorMessage = response.errorBody().string();
                                } catch (IOException ignored) {
                                }
                                // Each non-success response triggers one onError call, after the
                                // error body has been read at most once.
                                callbackDelegate.onError(new Throwable(errorMessage));
                            }
                        }
                    });
        }
    }
}
