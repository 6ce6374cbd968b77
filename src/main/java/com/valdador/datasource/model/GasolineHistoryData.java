/*
 * One point in a fuel's price history: a boxed price, null when absent, and the raw updateDate
 * string.
 */
package com.valdador.datasource.model;

import com.google.gson.annotations.SerializedName;

import shared.data.domain.model.response.base.BaseData;

public class GasolineHistoryData extends BaseData {
    @SerializedName("price")
    private Double price;
    /**
     * Left as the server's string; ordering points by it needs parsing elsewhere.
     */
    @SerializedName("updateDate")
    private String updateDate;

    public Double getPrice() {
        return this.price;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
