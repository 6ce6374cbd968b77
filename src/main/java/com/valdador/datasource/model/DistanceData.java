/*
 * Distance of a route leg as sent by the backend, holding both a display string and a number of
 * meters; LegsData holds one of these.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

public class DistanceData extends BaseData {

    @com.google.gson.annotations.SerializedName("humanReadable")
    private String humanReadable;
    /**
     * Primitive double, so a missing inMeters key leaves 0.0 rather than null.
     */
    @com.google.gson.annotations.SerializedName("inMeters")
    private double inMeters;

    public String getHumanReadable() {
        return this.humanReadable;
    }

    public double getInMeters() {
        return this.inMeters;
    }

    public void setHumanReadable(String humanReadable) {
        this.humanReadable = humanReadable;
    }

    public void setInMeters(double inMeters) {
        this.inMeters = inMeters;
    }
}
