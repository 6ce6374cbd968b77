/*
 * Declares the gas station storage operations: a bulk insert, four list reads, a delete-all and a
 * rename keyed by internalEESSID, with GasStationRoomDao_Impl supplying the SQL for each.
 */
package com.valdador.datasource.dataproviders.local.room.dao;

import com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData;

import java.util.List;

public interface GasStationRoomDao {

    void insertGasStations(List<GasStationRoomData> gasStations);

    List<GasStationRoomData> loadAllGasStations();

    List<GasStationRoomData> loadAllGasStationsSortedByDistance();

    List<GasStationRoomData> loadAllGasStationsSortedByPrice();

    List<GasStationRoomData> loadGasStationsWithPromotions();

    void deleteAllGasStations();

    void updateGasStationName(String name, String internalEessid);
}
