/*
 * Declares history lookups for one gas station by id, either in full or narrowed to one fuel type,
 * delivering GasStationHistoryData through a Callback.
 */
package com.valdador.domain.repository;

import com.valdador.datasource.model.GasStationHistoryData;
import com.valdador.domain.callback.Callback;

public interface GetGasStationHistoryRepository extends Repository {

    void getGasStationHistory(String gasStationID, Callback<GasStationHistoryData> callback);

    void getGasStationHistoryByFuelType(String gasStationID, String fuelType, Callback<GasStationHistoryData> callback);

}
