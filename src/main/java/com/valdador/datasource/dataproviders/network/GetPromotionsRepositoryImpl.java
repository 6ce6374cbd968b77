/*
 * Fetches promotions from the API and passes their campaign list to a domain Callback. The
 * constructor builds Retrofit with a fixed base URL and, unless the strategy is NO_CACHE, a memory
 * cache. getPromotions enqueues listPromotions, whose reply arrives as a GetPromotionsResponse
 * wrapper. The wrapper is unwrapped with getCampaigns() before onSuccess, so callers get a
 * List<PromotionData> and never the wrapper itself.
 */
package com.valdador.datasource.dataproviders.network;

import com.valdador.datasource.cache.Cache;
import com.valdador.datasource.cache.SimpleMemoryCache;
import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.net.ValdadorAPI;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.datasource.dataproviders.network.responses.GetPromotionsResponse;
import com.valdador.datasource.model.PromotionData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.repository.GetPromotionsRepository;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetPromotionsRepositoryImpl implements GetPromotionsRepository {

    Retrofit retrofit;
    Cache<List<PromotionAnDTO>> cache;

    public GetPromotionsRepositoryImpl(Strategy cacheStrategy, Object... configurations) {
        NetModule module = new NetModule();
        // This is the three-argument overload, with the base URL given explicitly in this class.
        this.retrofit = module.provideRetrofit(
                module.provideGson(),
                module.provideOkHttpClient(),
                "https://api-two.example"
        );

        // Under NO_CACHE the cache field remains null; otherwise it starts as an empty in-memory
        // cache.
        if (cacheStrategy != Strategy.NO_CACHE) {
            this.cache = new SimpleMemoryCache<>();
        }
    }

    @Override
    public void getPromotions(Callback<List<PromotionData>> callbackDelegate) {
        // No delegate means no request: the method returns without calling the API.
        if (callbackDelegate != null) {
            retrofit.create(ValdadorAPI.class)
                    .listPromotions()
                    .enqueue(new retrofit2.Callback<GetPromotionsResponse>() {
                        @Override
                        public void onFailure(Call<GetPromotionsResponse> call, Throwable t) {
                            // No HTTP response was obtained, or conversion threw; the Throwable is
                            // passed through untouched.
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(Call<GetPromotionsResponse> call, Response<GetPromotionsResponse> response) {
                            if (response.isSuccessful()) {
                                // Only the getCampaigns() value from the deserialized wrapper
                                // reaches the caller.
                                callbackDelegate.onSuccess(response.body().getCampaigns());
                            } else {
                                // On a failed response the message comes from errorBody().string(). If reading
                                // it throws IOException, onError still fires with the initial
                                // message.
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
