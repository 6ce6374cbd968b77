/*
 * Queries gas stations near a coordinate and returns the matching station list through a domain
 * Callback. The constructor builds Retrofit from NetModule's Gson and OkHttp client, plus a memory
 * cache unless the strategy is NO_CACHE. getNearGasStations copies its five query values into a
 * NearGasStationsDataRequest and enqueues it. On success it unwraps the
 * NearGasStationsDataResponse with getGasStations(), so callers receive only the station list.
 */
package com.valdador.datasource.dataproviders.network;

import com.valdador.datasource.cache.Cache;
import com.valdador.datasource.cache.SimpleMemoryCache;
import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.net.ValdadorAPI;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.datasource.dataproviders.network.requests.NearGasStationsDataRequest;
import com.valdador.datasource.dataproviders.network.responses.NearGasStationsDataResponse;
import com.valdador.datasource.model.GasStationData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.NearGasStationsRepository;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NearGasStationsRepositoryImpl implements NearGasStationsRepository {
    Retrofit retrofit;
    /**
     * The cache is typed for the whole response wrapper, while the callback delivers just the list
     * taken out of it.
     */
    Cache<NearGasStationsDataResponse> cache;

    public NearGasStationsRepositoryImpl(Strategy cacheStrategy, Object... configurations) {
        NetModule module = new NetModule();
        // No base URL is passed from this class; the two-argument overload is used.
        this.retrofit = module.provideRetrofit(
                module.provideGson(),
                module.provideOkHttpClient()
        );

        // The field stays null when the strategy is NO_CACHE.
        if (cacheStrategy != Strategy.NO_CACHE) {
            this.cache = new SimpleMemoryCache<>();
        }
    }

    @Override
    public void getNearGasStations(Double latitude, Double longitude, String gasStationToShow, List<String> networksID, List<String> favoritesID, Callback<List<GasStationData>> callbackDelegate) {
        // With a null delegate no request object is built and no call is made.
        if (callbackDelegate != null) {
            // latitude and longitude are boxed Double values and are passed through without range
            // checks. Together with the other arguments they become one request object, so the API
            // method takes a single parameter.
            NearGasStationsDataRequest request = new NearGasStationsDataRequest();
            request.setLatitude(latitude);
            request.setLongitude(longitude);
            request.setGasStationToShow(gasStationToShow);
            request.setNetworksID(networksID);
            request.setFavoritesID(favoritesID);
            retrofit.create(ValdadorAPI.class)
                    .getNearGasStations(request)
                    .enqueue(new retrofit2.Callback<NearGasStationsDataResponse>() {
                        @Override
                        public void onFailure(Call<NearGasStationsDataResponse> call, Throwable t) {
                            // Connection or conversion failures arrive here with the original
                            // Throwable.
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(Call<NearGasStationsDataResponse> call, Response<NearGasStationsDataResponse> response) {
                            if (response.isSuccessful()) {
                                // getGasStations() pulls the list out of the wrapper. For example,
                                // a reply holding three stations gives onSuccess a three-element
                                // list.
                                callbackDelegate.onSuccess(response.body().getGasStations());
                            } else {
                                // When isSuccessful() is false the error text comes from errorBody().string(). An
                                // IOException there is ignored so onError is still called.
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
