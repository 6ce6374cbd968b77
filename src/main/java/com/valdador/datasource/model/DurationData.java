/*
 * Duration of a route leg as sent by the backend, holding both a display string and a number of
 * seconds; LegsData holds one of these.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

public class DurationData extends BaseData {

    @com.google.gson.annotations.SerializedName("humanReadable")
    private String humanReadable;
    /**
     * Primitive double, so a missing inSeconds key leaves 0.0 rather than null, which cannot be
     * told apart from a real zero.
     */
    @com.google.gson.annotations.SerializedName("inSeconds")
    private double inSeconds;

    public String getHumanReadable() {
        return this.humanReadable;
    }

    public double getInSeconds() {
        return this.inSeconds;
    }

    public void setHumanReadable(String humanReadable) {
        this.humanReadable = humanReadable;
    }

    public void setInSeconds(double inSeconds) {
        this.inSeconds = inSeconds;
    }
}
