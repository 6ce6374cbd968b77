/*
 * One step of a route leg, holding start and end locations and the encoded line for that step.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

public class StepsData extends BaseData {

    @com.google.gson.annotations.SerializedName("endLocation")
    private LocationData endLocation;
    /**
     * Reuses the OverviewPolyLineData type, so each step's line is an encodedPath string, read
     * with getEncodedPath, like the route overview.
     */
    @com.google.gson.annotations.SerializedName("polyline")
    private OverviewPolyLineData polyline;
    /**
     * Filled from the startLocation key as a LocationData object; it is null when absent.
     */
    @com.google.gson.annotations.SerializedName("startLocation")
    private LocationData startLocation;

    public LocationData getEndLocation() {
        return this.endLocation;
    }

    public OverviewPolyLineData getPolyline() {
        return this.polyline;
    }

    public LocationData getStartLocation() {
        return this.startLocation;
    }

    public void setEndLocation(LocationData locationData) {
        this.endLocation = locationData;
    }

    public void setPolyline(OverviewPolyLineData overviewPolyLineData) {
        this.polyline = overviewPolyLineData;
    }

    public void setStartLocation(LocationData locationData) {
        this.startLocation = locationData;
    }
}
