package com.valdador.datasource.model;

import i.d.e.x.c;

import j.a.b.a.c.a.a;

/**
 * One price point inside GasolinesHistoryData. price is a boxed Double and may be null.
 */
public class GasolineHistoryData extends a {
    @c("price")
    private Double price;
    @c("updateDate")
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
