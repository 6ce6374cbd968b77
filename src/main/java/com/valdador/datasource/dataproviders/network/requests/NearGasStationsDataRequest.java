package com.valdador.datasource.dataproviders.network.requests;

import i.d.e.x.c;

import java.util.List;

/**
 * Body for getNearGasStations. latitude and longitude are boxed Doubles, so an unset value is null
 * rather than 0.0 and must be checked before unboxing.
 */
public class NearGasStationsDataRequest {

    @c("favoritesID")
    private List<String> favoritesID;
    /**
     * gasStationToShow is a single id string, separate from the favoritesID list.
     */
    @c("gasStationToShow")
    private String gasStationToShow;
    @i.d.e.x.c("latitude")
    private Double latitude;
    @i.d.e.x.c("longitude")
    private Double longitude;
    @i.d.e.x.c("networksID")
    private List<String> networksID;

    public List<String> getFavoritesID() {
        return this.favoritesID;
    }

    public String getGasStationToShow() {
        return this.gasStationToShow;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public List<String> getNetworksID() {
        return this.networksID;
    }

    public void setFavoritesID(List<String> favoritesID) {
        this.favoritesID = favoritesID;
    }

    public void setGasStationToShow(String gasStationToShow) {
        this.gasStationToShow = gasStationToShow;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNetworksID(List<String> networksID) {
        this.networksID = networksID;
    }
}
