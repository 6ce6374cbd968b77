package com.valdador.datasource.model;

import com.google.gson.annotations.SerializedName;

import shared.data.domain.model.response.base.BaseData;

/**
 * A point of a route step, as "lat" and "lng" in the route JSON. LocationEntity has the same
 * field names, so BaseMapper copies it across.
 */
public class LocationData extends BaseData {

    @SerializedName("lat")
    private Double lat;
    @SerializedName("lng")
    private Double lng;

    public Double getLat() {
        return this.lat;
    }

    public Double getLng() {
        return this.lng;
    }
}
