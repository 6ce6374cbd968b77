/*
 * Fetches promotions from a repository chosen by a cache strategy and delivers them as
 * PromotionAnDTO entities. On success the repository's PromotionData list is mapped, and errors go
 * straight to the caller.
 */
package com.valdador.domain.usecases.promotions;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.GetPromotionsRepositoryDataProvider;
import com.valdador.datasource.model.PromotionData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.mappers.PromotionMapper;
import com.valdador.domain.repository.GetPromotionsRepository;

import java.util.List;

public class GetPromotionsUseCase {

    /**
     * Chosen once in the constructor, so the strategy cannot change for this instance.
     */
    GetPromotionsRepository getPromotionsRepository;

    public GetPromotionsUseCase(Strategy strategy) {
        this.getPromotionsRepository =
                GetPromotionsRepositoryDataProvider.INSTANCE.getRepository(strategy);
    }

    public void getPromotions(final Callback<List<PromotionAnDTO>> callback) {
        // A null callback skips the request entirely, so no fetch runs with nobody to receive it.
        if (callback != null) {
            getPromotionsRepository.getPromotions(new Callback<List<PromotionData>>() {
                @Override
                public void onError(Throwable e) {
                    callback.onError(e);
                }

                @Override
                public void onSuccess(List<PromotionData> response) {
                    PromotionMapper mapper = new PromotionMapper();
                    callback.onSuccess(mapper.toEntity(response));
                }
            });
        }
    }

}
