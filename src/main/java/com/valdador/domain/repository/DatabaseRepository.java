/*
 * Declares the local gas station store: insert, clear, rename, and read all stations plain, sorted
 * by distance or by price, or only those with promotions. Every operation returns nothing and
 * reports through a Callback, writes with a Boolean and reads with a list.
 */
package com.valdador.domain.repository;

import com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData;
import com.valdador.domain.callback.Callback;

import java.util.List;

public interface DatabaseRepository extends Repository{

    void insertGasStations(List<GasStationRoomData> gasStations, Callback<Boolean> callback);

    void clearAllGasStations(Callback<Boolean> callback);

    void getAllGasStations(Callback<List<GasStationRoomData>> callBack);

    void getAllGasStationsSortedByDistance(Callback<List<GasStationRoomData>> callBack);

    void getAllGasStationsSortedByPrice(Callback<List<GasStationRoomData>> callBack);

    void getGasStationsWithPromotions(Callback<List<GasStationRoomData>> callback);

    void updateGasStationName(GasStationRoomData updatedStation, Callback<Boolean> callback);

}
