/*
 * Enum singleton that keeps one GasStationsInRouteRepositoryImpl and rebuilds it whenever the
 * Strategy passed differs from the last one; the varargs are not read.
 */
package com.valdador.datasource.dataproviders;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.GasStationsInRouteRepositoryImpl;
import com.valdador.domain.repository.GasStationsInRouteRepository;

public enum GasStationsInRouteRepositoryDataProvider {

    INSTANCE;

    private GasStationsInRouteRepository repository;
    private Strategy strategy;

    public GasStationsInRouteRepository getRepository(Strategy strategy, Object... args) {
        // Calls with A, A, B, A build three instances: only the second call reuses the one before
        // it.
        if (repository == null || strategy != this.strategy) {
            this.strategy = strategy;
            repository = new GasStationsInRouteRepositoryImpl(strategy);
        }

        return repository;
    }
}
