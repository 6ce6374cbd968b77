/*
 * One station as decoded from both the near-stations and in-route replies, since both wrappers
 * list GasStationData under the key gasStations. Gson fills each field from its annotated key.
 * Every field is a reference type, so any key the reply omits leaves null, including the
 * coordinates and distance. Price entries are nested GasolinePriceData objects, and promotions
 * reuse PromotionData, so changes to those classes change what is decoded here.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

import java.util.List;

public class GasStationData extends BaseData {

    /**
     * Boxed, so null means the reply had no distanceToPoint. Callers that unbox it must check
     * first.
     */
    @com.google.gson.annotations.SerializedName("distanceToPoint")
    private Double distanceToPoint;
    /**
     * The same id appears as gasStationID in PromotionData and GasStationHistoryData.
     */
    @com.google.gson.annotations.SerializedName("gasStationID")
    private String gasStationID;
    /**
     * Holds one GasolinePriceData per entry in the reply's gasolinesPrice array, each with its own
     * gasID, price and updateDate.
     */
    @com.google.gson.annotations.SerializedName("gasolinesPrice")
    private List<GasolinePriceData> gasolinesPrice;
    @com.google.gson.annotations.SerializedName("internalEESSID")
    private String internalEESSID;
    /**
     * Boxed like longitude; unboxing either when the reply lacked coordinates throws
     * NullPointerException.
     */
    @com.google.gson.annotations.SerializedName("latitude")
    private Double latitude;
    @com.google.gson.annotations.SerializedName("logoName")
    private String logoName;
    @com.google.gson.annotations.SerializedName("longitude")
    private Double longitude;
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.SerializedName("networkID")
    private String networkID;
    /**
     * The Java name promotionsAn maps the JSON key promotions, and its accessors are
     * getPromotionsAn and setPromotionsAn.
     */
    @com.google.gson.annotations.SerializedName("promotions")
    private List<PromotionData> promotionsAn;
    /**
     * Kept as the raw string from the reply; nothing here parses it.
     */
    @com.google.gson.annotations.SerializedName("timetable")
    private String timetable;

    public Double getDistanceToPoint() {
        return this.distanceToPoint;
    }

    public String getGasStationID() {
        return this.gasStationID;
    }

    public List<GasolinePriceData> getGasolinesPrice() {
        return this.gasolinesPrice;
    }

    public String getInternalEESSID() {
        return this.internalEESSID;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public String getLogoName() {
        return this.logoName;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public String getName() {
        return this.name;
    }

    public String getNetworkID() {
        return this.networkID;
    }

    public List<PromotionData> getPromotionsAn() {
        return this.promotionsAn;
    }

    public String getTimetable() {
        return this.timetable;
    }

    public void setDistanceToPoint(Double distanceToPoint) {
        this.distanceToPoint = distanceToPoint;
    }

    public void setGasStationID(String gasStationID) {
        this.gasStationID = gasStationID;
    }

    public void setGasolinesPrice(List<GasolinePriceData> gasolinesPrice) {
        this.gasolinesPrice = gasolinesPrice;
    }

    public void setInternalEESSID(String internalEESSID) {
        this.internalEESSID = internalEESSID;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkID(String networkID) {
        this.networkID = networkID;
    }

    public void setPromotionsAn(List<PromotionData> promotionsAn) {
        this.promotionsAn = promotionsAn;
    }

    public void setTimetable(String timetable) {
        this.timetable = timetable;
    }
}
