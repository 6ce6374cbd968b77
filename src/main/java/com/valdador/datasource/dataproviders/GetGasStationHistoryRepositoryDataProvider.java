/*
 * Enum singleton holding one GetGasStationHistoryRepositoryImpl, replaced by a new one whenever a
 * call passes a different Strategy than the previous call; the varargs are ignored.
 */
package com.valdador.datasource.dataproviders;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.network.GetGasStationHistoryRepositoryImpl;
import com.valdador.domain.repository.GetGasStationHistoryRepository;

public enum GetGasStationHistoryRepositoryDataProvider {

    INSTANCE;

    private GetGasStationHistoryRepository repository;
    private Strategy strategy;

    public GetGasStationHistoryRepository getRepository(Strategy strategy, Object... args) {
        // Strategies A, B, B build two instances: the third call returns the one built by the
        // second.
        if ((repository == null) || (strategy != this.strategy)) {
            this.strategy = strategy;
            repository = new GetGasStationHistoryRepositoryImpl(strategy);
        }

        return repository;
    }
}
