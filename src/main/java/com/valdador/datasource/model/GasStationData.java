package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

import java.util.List;

/**
 * One station, as returned by getNearGasStations and inside GasStationsInRouteData. It carries two
 * ids, gasStationID and internalEESSID, and GasStationHistoryData holds the same pair.
 */
public class GasStationData extends a {

    /**
     * distanceToPoint, latitude and longitude are boxed Doubles and may be null, so check them
     * before unboxing.
     */
    @i.d.e.x.c("distanceToPoint")
    private Double distanceToPoint;
    @i.d.e.x.c("gasStationID")
    private String gasStationID;
    /**
     * Current prices, one GasolinePriceData per gasID.
     */
    @i.d.e.x.c("gasolinesPrice")
    private List<GasolinePriceData> gasolinesPrice;
    @i.d.e.x.c("internalEESSID")
    private String internalEESSID;
    @i.d.e.x.c("latitude")
    private Double latitude;
    @i.d.e.x.c("logoName")
    private String logoName;
    @i.d.e.x.c("longitude")
    private Double longitude;
    @i.d.e.x.c("name")
    private String name;
    /**
     * networkID is a single id, while the request classes send a networksID list.
     */
    @i.d.e.x.c("networkID")
    private String networkID;
    /**
     * The field and its accessors are named promotionsAn, but the key is "promotions". Rename
     * either side only with the other in mind.
     */
    @i.d.e.x.c("promotions")
    private List<PromotionData> promotionsAn;
    @i.d.e.x.c("timetable")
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
