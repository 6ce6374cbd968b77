/*
 * Enum singleton that lazily builds a GetPromotionsRepositoryImpl and rebuilds it only when the
 * Strategy differs from the last call's; the varargs are unused.
 */
package com.valdador.datasource.dataproviders;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.GetPromotionsRepositoryImpl;
import com.valdador.domain.repository.GetPromotionsRepository;

public enum GetPromotionsRepositoryDataProvider {

    INSTANCE;

    private GetPromotionsRepository repository;
    private Strategy strategy;

    public GetPromotionsRepository getRepository(Strategy strategy, Object... args) {
        if (repository == null || strategy != this.strategy) {
            this.strategy = strategy;
            repository = new GetPromotionsRepositoryImpl(strategy);
        }

        return repository;
    }
}
