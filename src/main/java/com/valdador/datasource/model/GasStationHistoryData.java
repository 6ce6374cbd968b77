/*
 * Result of a station's price-history call, keyed by gasStationID and internalEESSID. The nested
 * lists are filled by Gson from gasolinesHistory, and absent keys stay null.
 */
package com.valdador.datasource.model;

import com.google.gson.annotations.SerializedName;

import shared.data.domain.model.response.base.BaseData;

import java.util.List;

/**
 * Result of both history calls in ValdadorAPI. This holds one GasolinesHistoryData per gasID, and
 * each of those holds a list of GasolineHistoryData points with price and updateDate.
 */
public class GasStationHistoryData extends BaseData {
    @SerializedName("gasStationID")
    private String gasStationID;
    /**
     * Each element groups the history of one fuel by its gasID.
     */
    @SerializedName("gasolinesHistory")
    private List<GasolinesHistoryData> gasolinesHistory;
    @SerializedName("internalEESSID")
    private String internalEESSID;
    /**
     * A string exactly as the server sends it; it is not parsed into a date here.
     */
    @SerializedName("lastUpdate")
    private String lastUpdate;

    public String getGasStationID() {
        return this.gasStationID;
    }

    public List<GasolinesHistoryData> getGasolinesHistory() {
        return this.gasolinesHistory;
    }

    public String getInternalEESSID() {
        return this.internalEESSID;
    }

    public String getLastUpdate() {
        return this.lastUpdate;
    }

    public void setGasStationID(String gasStationID) {
        this.gasStationID = gasStationID;
    }

    public void setGasolinesHistory(List<GasolinesHistoryData> gasolinesHistory) {
        this.gasolinesHistory = gasolinesHistory;
    }

    public void setInternalEESSID(String internalEESSID) {
        this.internalEESSID = internalEESSID;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
