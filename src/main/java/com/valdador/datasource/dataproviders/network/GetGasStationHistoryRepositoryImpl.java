/*
 * Looks up a gas station's history data from the API, either for all fuels or for one fuel type,
 * and reports through the domain Callback. The constructor assembles a single Retrofit instance
 * from NetModule's Gson and OkHttp client, plus a memory cache unless the strategy is NO_CACHE.
 * Both lookup methods share that Retrofit instance and differ only in which ValdadorAPI call they
 * enqueue. Nothing has to be called before them except the constructor.
 */
package com.valdador.datasource.dataproviders.network;

import com.valdador.datasource.cache.Cache;
import com.valdador.datasource.cache.SimpleMemoryCache;
import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.net.ValdadorAPI;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.datasource.model.GasStationHistoryData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.GetGasStationHistoryRepository;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * History lookups by station id, optionally narrowed to a fuel type. Both methods deliver their
 * outcome the same way: onError on failure or when isSuccessful() is false, onSuccess otherwise.
 */
public class GetGasStationHistoryRepositoryImpl implements GetGasStationHistoryRepository {
    Retrofit retrofit;
    Cache<GasStationHistoryData> cache;

    public GetGasStationHistoryRepositoryImpl(Strategy cacheStrategy, Object... configurations) {
        NetModule module = new NetModule();
        // The two-argument overload is used here, so no base URL is passed in from this class.
        this.retrofit = module.provideRetrofit(
                module.provideGson(),
                module.provideOkHttpClient()
        );

        // NO_CACHE leaves the cache field null. Any other strategy gets a fresh, empty in-memory
        // cache per repository instance.
        if (cacheStrategy != Strategy.NO_CACHE) {
            this.cache = new SimpleMemoryCache<>();
        }
    }

    @Override
    public void getGasStationHistory(String id, Callback<GasStationHistoryData> callbackDelegate) {
        // Without a delegate nothing is sent: the method silently returns, and no API call is
        // created.
        if (callbackDelegate != null) {
            // The id is passed to the API unchanged, with no checks made on it in this method.
            retrofit.create(ValdadorAPI.class)
                    .getGasStationHistory(id)
                    .enqueue(new retrofit2.Callback<GasStationHistoryData>() {
                        @Override
                        public void onFailure(Call<GasStationHistoryData> call, Throwable t) {
                            // This is reached only when no HTTP response was obtained or its
                            // processing threw. Server-side error statuses go to onResponse
                            // instead.
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(Call<GasStationHistoryData> call, Response<GasStationHistoryData> response) {
                            if (response.isSuccessful()) {
                                // The deserialized GasStationHistoryData is already the type the
                                // domain callback expects, so it is forwarded with no mapping.
                                callbackDelegate.onSuccess(response.body());
                            } else {
                                // A failed response still ends in onError. A read failure on
                                // errorBody().string() leaves the message at its initial value instead of
                                // letting the IOException escape.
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

    @Override
    public void getGasStationHistoryByFuelType(String id, String fuelType, Callback<GasStationHistoryData> callbackDelegate) {
        // Same guard as getGasStationHistory: a null delegate means no request is made.
        if (callbackDelegate != null) {
            // Only the API method differs from getGasStationHistory. fuelType travels alongside
            // id, and neither value is checked here.
            retrofit.create(ValdadorAPI.class)
                    .getGasStationHistoryByFuelType(id, fuelType)
                    .enqueue(new retrofit2.Callback<GasStationHistoryData>() {
                        @Override
                        public void onFailure(Call<GasStationHistoryData> call, Throwable t) {
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(Call<GasStationHistoryData> call, Response<GasStationHistoryData> response) {
                            if (response.isSuccessful()) {
                                callbackDelegate.onSuccess(response.body());
                            } else {
                                // As in getGasStationHistory, the server's error text becomes the
                                // Throwable message. For example, a 400 whose body reads "bad
                                // fuel" yields onError with message "bad fuel". A read failure
                                // leaves the message empty.
                                String errorMessage = "";
                                try {
                                    errorMessage = response.errorBody().string();
                                } catch (IOException ignored) {
                                }
                                // Only the error text reaches the caller; the HTTP status code is
                                // not carried in the Throwable.
                                callbackDelegate.onError(new Throwable(errorMessage));
                            }
                        }
                    });
        }
    }


}
