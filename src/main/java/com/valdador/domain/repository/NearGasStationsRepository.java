package com.valdador.domain.repository;

import com.valdador.datasource.model.GasStationData;
import com.valdador.domain.callback.Callback;

import java.util.List;

public interface NearGasStationsRepository extends Repository {

    /**
     * Coordinates are boxed Double values. gasStationToShow, networksID and favoritesID narrow the search.
     */
    void getNearGasStations(Double latitude, Double longitude, String gasStationToShow, List<String> networksID, List<String> favoritesID, Callback<List<GasStationData>> callback);

}
