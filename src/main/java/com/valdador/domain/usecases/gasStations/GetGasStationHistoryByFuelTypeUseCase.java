/*
 * Fetches one gas station's history for a single fuel type and hands it to the caller as a
 * GasStationHistoryDTO. The constructor picks the repository from
 * GetGasStationHistoryRepositoryDataProvider by the given Strategy. Each call wraps the caller's
 * callback in one that forwards errors unchanged and maps success data through
 * GasStationHistoryMapper.
 */
package com.valdador.domain.usecases.gasStations;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.GetGasStationHistoryRepositoryDataProvider;
import com.valdador.datasource.model.GasStationHistoryData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationHistoryDTO;
import com.valdador.domain.mappers.GasStationHistoryMapper;
import com.valdador.domain.repository.GetGasStationHistoryRepository;

public class GetGasStationHistoryByFuelTypeUseCase {

    GetGasStationHistoryRepository gasStationHistoryRepository;

    public GetGasStationHistoryByFuelTypeUseCase(Strategy strategy) {
        // Resolved once per instance, so this use case keeps the strategy it was built with.
        gasStationHistoryRepository = GetGasStationHistoryRepositoryDataProvider.INSTANCE.getRepository(strategy);
    }

    public void getGasStationHistoryByFuelType(String gasStationID, String fuelType, Callback<GasStationHistoryDTO> callback) {
        // With a null callback the repository is never called, so the request is skipped silently.
        if(callback != null) {
            gasStationHistoryRepository.getGasStationHistoryByFuelType(gasStationID, fuelType, new Callback<GasStationHistoryData>() {
                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                }

                @Override
                public void onSuccess(GasStationHistoryData gasStationHistoryData) {
                    // A new mapper is built for every successful result.
                    GasStationHistoryMapper mapper = new GasStationHistoryMapper();
                    callback.onSuccess(mapper.toEntity(gasStationHistoryData));
                }
            });
        }
    }



}
