package com.valdador.domain.repository;

import com.valdador.datasource.model.GasStationData;
import com.valdador.domain.callback.Callback;

import java.util.List;

public interface NearGasStationsRepository extends Repository {

    /**
     * Coordinates are boxed Double values. Fuel type, brands and networks narrow the search.
     */
    void getNearGasStations(Double latitude, Double longitude, String fuelType, List<String> brands, List<String> networks, Callback<List<GasStationData>> callback);

}
