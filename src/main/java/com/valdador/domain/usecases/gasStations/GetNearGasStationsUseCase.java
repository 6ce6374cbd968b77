/*
 * Looks up gas stations near a position and hands them to the caller as a list of GasStationDTO.
 * The constructor picks the repository from NearGasStationsRepositoryDataProvider by the given
 * Strategy. Each call passes coordinates and filters through unchanged, forwards errors as they
 * are, and converts the returned list with GasStationMapper.
 */
package com.valdador.domain.usecases.gasStations;

import com.valdador.datasource.cache.Strategy;
import com.valdador.datasource.dataproviders.NearGasStationsRepositoryDataProvider;
import com.valdador.datasource.model.GasStationData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.mappers.GasStationMapper;
import com.valdador.domain.repository.NearGasStationsRepository;

import java.util.List;

public class GetNearGasStationsUseCase {

    NearGasStationsRepository nearGasStationsRepository;

    public GetNearGasStationsUseCase(Strategy strategy) {
        // Resolved once per instance, so each later call uses the repository chosen by this
        // strategy.
        nearGasStationsRepository = NearGasStationsRepositoryDataProvider.INSTANCE.getRepository(strategy);
    }

    public void getNearGasStations(Double currentLatitude, Double currentLongitude, String gasStationToShow, List<String> networksID, List<String> favoritesID, Callback<List<GasStationDTO>> callback) {
       // A null callback means the repository is never called and the search does not run.
       if(callback != null) {
           nearGasStationsRepository.getNearGasStations(currentLatitude, currentLongitude, gasStationToShow, networksID, favoritesID, new Callback<List<GasStationData>>() {
               @Override
               public void onError(Throwable throwable) {
                   callback.onError(throwable);
               }

               @Override
               public void onSuccess(List<GasStationData> gasStations) {
                   // A new mapper converts the whole list in one call on each success.
                   GasStationMapper mapper = new GasStationMapper();
                   callback.onSuccess(mapper.toEntity(gasStations));
               }
           });
       }
    }
}
