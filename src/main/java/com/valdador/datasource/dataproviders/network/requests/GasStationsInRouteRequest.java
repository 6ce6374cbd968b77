/*
 * JSON body for getGasStationsInRoute, with fields written by Gson under the names in the
 * annotations.
 */
package com.valdador.datasource.dataproviders.network.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GasStationsInRouteRequest {

    @SerializedName("destination")
    private String destination;
    /**
     * With Gson's default settings a null list is left out of the JSON, while an empty list is
     * sent as [].
     */
    @SerializedName("favoritesID")
    private List<String> favoritesID;
    @SerializedName("networksID")
    private List<String> networksID;
    @SerializedName("origin")
    private String origin;

    public String getDestination() {
        return this.destination;
    }

    public List<String> getFavoritesID() {
        return this.favoritesID;
    }

    public List<String> getNetworksID() {
        return this.networksID;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setFavoritesID(List<String> favoritesID) {
        this.favoritesID = favoritesID;
    }

    public void setNetworksID(List<String> networksID) {
        this.networksID = networksID;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
