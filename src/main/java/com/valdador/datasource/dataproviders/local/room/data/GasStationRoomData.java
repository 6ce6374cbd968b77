/*
 * Holds one gas station's values in memory: its identifiers, coordinates, price and discount
 * figures, resource ids, and lists of its gasoline prices and promotions. Plain getters and
 * setters move the values in and out with no checks or conversion. The list setters keep the
 * caller's own list object. The string keys internalEESSID and gasStationID share their names with
 * the columns the gasoline price and promotion loaders filter on.
 */
package com.valdador.datasource.dataproviders.local.room.data;

import java.util.List;

public class GasStationRoomData {
    /**
     * Read through isSpecificPercentDiscount(). Its setter takes a parameter with a different
     * name, so it assigns the field without a this prefix.
     */
    private boolean isSpecificPercentDiscount;
    private int id;
    /**
     * Primitive doubles default to 0.0 when never set, so an unset price or discount cannot be
     * told apart from a real zero.
     */
    private double currentGasPrice;
    private double currentDiscount;
    private double specificDiscount;
    /**
     * Resource ids that are never set stay at 0.
     */
    private int listLogoResId;
    private int mapLogoResId;
    private int poiResId;
    private int priceTypeId;
    /**
     * Boxed, so latitude, longitude and distanceToPoint can hold null; a caller that unboxes them
     * into a primitive must check for null first or it will throw.
     */
    private Double latitude;
    private Double longitude;
    private String internalEESSID;
    private String gasStationID;
    private String timetable;
    private String name;
    private Double distanceToPoint;
    /**
     * Both lists stay null until their setter is called. The getters return the stored list
     * itself, so changes made through the returned list are seen by this object.
     */
    private List<GasolinePriceRoomData> gasolinesPrice;
    private List<PromotionAnRoomData> promotionsAn;
    private String networkID;
    private String logoName;

    public double getCurrentDiscount() {
        return currentDiscount;
    }

    public double getCurrentGasPrice() {
        return currentGasPrice;
    }

    public Double getDistanceToPoint() {
        return distanceToPoint;
    }

    public String getGasStationID() {
        return gasStationID;
    }

    public List<GasolinePriceRoomData> getGasolinesPrice() {
        return gasolinesPrice;
    }

    public int getId() {
        return id;
    }

    public String getInternalEESSID() {
        return internalEESSID;
    }

    public Double getLatitude() {
        return latitude;
    }

    public int getListLogoResId() {
        return listLogoResId;
    }

    public String getLogoName() {
        return logoName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getMapLogoResId() {
        return mapLogoResId;
    }

    public String getName() {
        return name;
    }

    public String getNetworkID() {
        return networkID;
    }

    public int getPoiResId() {
        return poiResId;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public List<PromotionAnRoomData> getPromotionsAn() {
        return promotionsAn;
    }

    public double getSpecificDiscount() {
        return specificDiscount;
    }

    public String getTimetable() {
        return timetable;
    }

    public boolean isSpecificPercentDiscount() {
        return isSpecificPercentDiscount;
    }

    public void setCurrentDiscount(double currentDiscount) {
        this.currentDiscount = currentDiscount;
    }

    public void setCurrentGasPrice(double currentGasPrice) {
        this.currentGasPrice = currentGasPrice;
    }

    public void setDistanceToPoint(Double distanceToPoint) {
        this.distanceToPoint = distanceToPoint;
    }

    public void setGasStationID(String gasStationID) {
        this.gasStationID = gasStationID;
    }

    public void setGasolinesPrice(List<GasolinePriceRoomData> gasolinesPrice) {
        this.gasolinesPrice = gasolinesPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInternalEESSID(String internalEESSID) {
        this.internalEESSID = internalEESSID;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setListLogoResId(int listLogoResId) {
        this.listLogoResId = listLogoResId;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMapLogoResId(int mapLogoResId) {
        this.mapLogoResId = mapLogoResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkID(String networkID) {
        this.networkID = networkID;
    }

    public void setPoiResId(int poiResId) {
        this.poiResId = poiResId;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public void setPromotionsAn(List<PromotionAnRoomData> promotionsAn) {
        this.promotionsAn = promotionsAn;
    }

    public void setSpecificDiscount(double specificDiscount) {
        this.specificDiscount = specificDiscount;
    }

    public void setSpecificPercentDiscount(boolean specificPercentDiscount) {
        isSpecificPercentDiscount = specificPercentDiscount;
    }

    public void setTimetable(String timetable) {
        this.timetable = timetable;
    }
}
