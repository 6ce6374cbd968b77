/*
 * Writes gas stations to the database through the repository. One call wipes the stored stations,
 * and the other converts DTOs with the mapper and inserts them. Both pass the caller's Boolean
 * callback straight to the repository.
 */
package com.valdador.domain.usecases.processedGasStations;

import android.content.Context;

import com.valdador.datasource.dataproviders.DatabaseDataProvider;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.mappers.GasStationDatabaseMapper;
import com.valdador.domain.repository.DatabaseRepository;

import java.util.List;

public class SaveProcessedGasStationsUseCase {

  private DatabaseRepository databaseRepository;

  public SaveProcessedGasStationsUseCase(Context context) {
    this.databaseRepository = DatabaseDataProvider.getInstance(context);
  }

  public void clearAllGasStations(Callback<Boolean> callback) {
    databaseRepository.clearAllGasStations(callback);
  }

  /**
   * The whole list is converted in one mapper call before the insert is requested.
   */
  public void insertGasStations(List<GasStationDTO> list, Callback<Boolean> callback) {
    GasStationDatabaseMapper mapper = new GasStationDatabaseMapper();
    databaseRepository.insertGasStations(mapper.fromEntity(list), callback);
  }

}
