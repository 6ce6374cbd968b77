/*
 * JSON body for getNearGasStations: a position, two id lists and a gasStationToShow string,
 * written by Gson under the annotated keys.
 */
package com.valdador.datasource.dataproviders.network.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearGasStationsDataRequest {

    /**
     * A null list is omitted from the JSON under Gson's default settings; an empty list is sent as
     * [].
     */
    @SerializedName("favoritesID")
    private List<String> favoritesID;
    @SerializedName("gasStationToShow")
    private String gasStationToShow;
    /**
     * Boxed Double, so an unset coordinate stays null and Gson omits it instead of sending 0.0.
     */
    @SerializedName("latitude")
    private Double latitude;
    /**
     * Same null handling as latitude. Setting only one of the two sends a lone coordinate.
     */
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("networksID")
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
