/*
 * Changes the stored name of one gas station. The DTO is mapped to its database form and handed to
 * the repository, which reports the outcome as a Boolean through the given callback.
 */
package com.valdador.domain.usecases.processedGasStations;

import android.content.Context;

import com.valdador.datasource.dataproviders.DatabaseDataProvider;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.mappers.GasStationDatabaseMapper;
import com.valdador.domain.repository.DatabaseRepository;

public class UpdateProcessedGasStationsUseCase {

  private DatabaseRepository databaseRepository;

  public UpdateProcessedGasStationsUseCase(Context context) {
    this.databaseRepository = DatabaseDataProvider.getInstance(context);
  }

  public void updateGasStationName(GasStationDTO gasStationDTO, Callback<Boolean> callback) {
    GasStationDatabaseMapper mapper = new GasStationDatabaseMapper();
    // Which stored record gets renamed depends entirely on the mapped record the repository
    // receives, since nothing is looked up here.
    databaseRepository.updateGasStationName(mapper.fromEntity(gasStationDTO), callback);
  }

}
