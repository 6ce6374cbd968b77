/*
 * Holds one row of the GasolinePrices table, as written by the insert and rebuilt by the load,
 * with plain accessors.
 */
package com.valdador.datasource.dataproviders.local.room.data;

public class GasolinePriceRoomData {
    /**
     * Holds 0 for an object that has never been saved; the insert binds 0 as NULL, so the key is
     * left to the table.
     */
    private int id;
    private String internalEESSID;
    /**
     * Primitive with a 0.0 default, so it is always written as a number, whereas price is a Double
     * that may be null.
     */
    private double priceWithDiscount = 0.0;
    private String gasID;
    private Double price;
    private String updateDate;

    public String getGasID() {
        return gasID;
    }

    public int getId() {
        return id;
    }

    public String getInternalEESSID() {
        return internalEESSID;
    }

    public Double getPrice() {
        return price;
    }

    public double getPriceWithDiscount() {
        return priceWithDiscount;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setGasID(String gasID) {
        this.gasID = gasID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInternalEESSID(String internalEESSID) {
        this.internalEESSID = internalEESSID;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPriceWithDiscount(double priceWithDiscount) {
        this.priceWithDiscount = priceWithDiscount;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
