/*
 * Wrapper decoded from the getNearGasStations reply. Its gasStations key holds the station list,
 * which is null if the key is absent.
 */
package com.valdador.datasource.dataproviders.network.responses;

import com.valdador.datasource.model.GasStationData;

import java.util.List;

public class NearGasStationsDataResponse {

    @com.google.gson.annotations.SerializedName("gasStations")
    private List<GasStationData> gasStations;

    public List<GasStationData> getGasStations() {
        return this.gasStations;
    }

    public void setGasStations(List<GasStationData> gasStations) {
        this.gasStations = gasStations;
    }
}
