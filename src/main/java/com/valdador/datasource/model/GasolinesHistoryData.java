/*
 * Price history of one fuel at a station, grouped under gasID. It holds the list of
 * GasolineHistoryData points and an updateDate string, and is one element of
 * GasStationHistoryData's gasolinesHistory list.
 */
package com.valdador.datasource.model;

import com.google.gson.annotations.SerializedName;

import shared.data.domain.model.response.base.BaseData;

import java.util.List;

public class GasolinesHistoryData extends BaseData {
    @SerializedName("gasID")
    private String gasID;
    /**
     * Points appear in the order of the reply's gasolineHistory array; this class does not sort
     * them.
     */
    @SerializedName("gasolineHistory")
    private List<GasolineHistoryData> gasolineHistory;
    /**
     * A separate updateDate from the one on each point; both are raw strings.
     */
    @SerializedName("updateDate")
    private String updateDate;

    public String getGasID() {
        return this.gasID;
    }

    public List<GasolineHistoryData> getGasolineHistory() {
        return this.gasolineHistory;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setGasID(String gasID) {
        this.gasID = gasID;
    }

    public void setGasolineHistory(List<GasolineHistoryData> gasolineHistory) {
        this.gasolineHistory = gasolineHistory;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
