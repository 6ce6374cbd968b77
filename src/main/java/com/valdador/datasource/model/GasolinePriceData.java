/*
 * Current price of one fuel at a station, one element of GasStationData's gasolinesPrice list.
 * Fields are filled by Gson and stay null when their key is absent.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

public class GasolinePriceData extends BaseData {

    /**
     * Fuel id string, the same key GasolinesHistoryData uses to group history.
     */
    @com.google.gson.annotations.SerializedName("gasID")
    private String gasID;
    /**
     * Boxed, so a missing price is null rather than 0.0.
     */
    @com.google.gson.annotations.SerializedName("price")
    private Double price;
    @com.google.gson.annotations.SerializedName("updateDate")
    private String updateDate;

    public String getGasID() {
        return this.gasID;
    }

    public Double getPrice() {
        return this.price;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setGasID(String gasID) {
        this.gasID = gasID;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
