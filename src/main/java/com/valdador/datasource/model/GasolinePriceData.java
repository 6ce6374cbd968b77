package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

/**
 * Current price for one gasID at a station, unlike GasolineHistoryData, which is one past point.
 * updateDate is an unparsed String.
 */
public class GasolinePriceData extends a {

    @i.d.e.x.c("gasID")
    private String gasID;
    @i.d.e.x.c("price")
    private Double price;
    @i.d.e.x.c("updateDate")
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
