/*
 * Enum singleton that keeps one NearGasStationsRepositoryImpl for the last Strategy seen and
 * builds a fresh one whenever a different Strategy arrives; the varargs are not read.
 */
package com.valdador.datasource.dataproviders;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.NearGasStationsRepositoryImpl;
import com.valdador.domain.repository.NearGasStationsRepository;

public enum NearGasStationsRepositoryDataProvider {

    INSTANCE;

    private NearGasStationsRepository repository;
    private Strategy strategy;

    public NearGasStationsRepository getRepository(Strategy strategy, Object... args) {
        if (repository == null || strategy != this.strategy) {
            this.strategy = strategy;
            repository = new NearGasStationsRepositoryImpl(strategy);
        }

        return repository;
    }
}
