/*
 * One leg of a route: its total distance and duration objects plus the list of steps it is split
 * into. RouteData holds a list of these.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

import java.util.List;

public class LegsData extends BaseData {

    /**
     * A nested object with a display string and meters; it is null if the leg has no distance key.
     */
    @com.google.gson.annotations.SerializedName("distance")
    private DistanceData distance;
    @com.google.gson.annotations.SerializedName("duration")
    private DurationData duration;
    /**
     * Each StepsData carries start and end locations and its own polyline.
     */
    @com.google.gson.annotations.SerializedName("steps")
    private List<StepsData> steps;

    public DistanceData getDistance() {
        return this.distance;
    }

    public DurationData getDuration() {
        return this.duration;
    }

    public List<StepsData> getSteps() {
        return this.steps;
    }

    public void setDistance(DistanceData distanceData) {
        this.distance = distanceData;
    }

    public void setDuration(DurationData durationData) {
        this.duration = durationData;
    }

    public void setSteps(List<StepsData> steps) {
        this.steps = steps;
    }
}
