/*
 * Declares the gasoline price storage operations: insert a list, load a list given an
 * internalEESSID string, and delete every row.
 */
package com.valdador.datasource.dataproviders.local.room.dao;

import com.valdador.datasource.dataproviders.local.room.data.GasolinePriceRoomData;

import java.util.List;

public interface GasolinePriceRoomDao {

    void insertGasolinePrices(List<GasolinePriceRoomData> gasolinePrices);

    List<GasolinePriceRoomData> loadAllGasolinePrices(String internalEESSID);

    void deleteAllGasolinePrices();
}
