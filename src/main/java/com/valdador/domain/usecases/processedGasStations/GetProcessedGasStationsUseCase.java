/*
 * Reads stored gas stations from a database repository and returns them to the caller as domain
 * DTOs. All four query methods follow one pattern: the repository answers with Room row objects, a
 * new mapper converts the list, and errors are forwarded as they are. Ordering and filtering come
 * from which repository method is called, not from this class.
 */
package com.valdador.domain.usecases.processedGasStations;

import android.content.Context;

import com.valdador.datasource.dataproviders.DatabaseDataProvider;
import com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.mappers.GasStationDatabaseMapper;
import com.valdador.domain.repository.DatabaseRepository;

import java.util.List;

public class GetProcessedGasStationsUseCase {

  /**
   * Obtained from the provider with the given context, in the same way as in the save and update
   * use cases.
   */
  private DatabaseRepository databaseRepository;

  public GetProcessedGasStationsUseCase(Context context) {
    this.databaseRepository = DatabaseDataProvider.getInstance(context);
  }

  /**
   * The callback must be non-null, because both branches call it without a check.
   */
  public void getAllGasStations(final Callback<List<GasStationDTO>> callback) {
    databaseRepository.getAllGasStations(new Callback<List<GasStationRoomData>>() {
      @Override
      public void onError(Throwable throwable) {
        callback.onError(throwable);
      }

      @Override
      public void onSuccess(List<GasStationRoomData> response) {
        GasStationDatabaseMapper mapper = new GasStationDatabaseMapper();
        callback.onSuccess(mapper.toEntity(response));
      }
    });
  }

  /**
   * Only the repository query differs from getAllGasStations. The result is mapped in the same
   * way.
   */
  public void getAllGasStationsSortedByDistance(final Callback<List<GasStationDTO>> callback) {
    databaseRepository.getAllGasStationsSortedByDistance(
        new Callback<List<GasStationRoomData>>() {
          @Override
          public void onError(Throwable throwable) {
            callback.onError(throwable);
          }

          @Override
          public void onSuccess(List<GasStationRoomData> response) {
            GasStationDatabaseMapper mapper = new GasStationDatabaseMapper();
            callback.onSuccess(mapper.toEntity(response));
          }
        });
  }

  /**
   * Same flow again, and only the repository query chooses the price ordering.
   */
  public void getAllGasStationsSortedByPrice(final Callback<List<GasStationDTO>> callback) {
    databaseRepository.getAllGasStationsSortedByPrice(
        new Callback<List<GasStationRoomData>>() {
          @Override
          public void onError(Throwable throwable) {
            callback.onError(throwable);
          }

          @Override
          public void onSuccess(List<GasStationRoomData> response) {
            GasStationDatabaseMapper mapper = new GasStationDatabaseMapper();
            callback.onSuccess(mapper.toEntity(response));
          }
        });
  }

  /**
   * The repository decides which stations count as having promotions, and the mapped list is
   * forwarded as received.
   */
  public void getGasStationsWithPromotions(final Callback<List<GasStationDTO>> callback) {
    databaseRepository.getGasStationsWithPromotions(new Callback<List<GasStationRoomData>>() {
      @Override
      public void onError(Throwable throwable) {
        callback.onError(throwable);
      }

      @Override
      public void onSuccess(List<GasStationRoomData> response) {
        GasStationDatabaseMapper mapper = new GasStationDatabaseMapper();
        callback.onSuccess(mapper.toEntity(response));
      }
    });
  }

}
