package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

import java.util.List;

/**
 * One leg of a RouteData. distance and duration are nested objects, each holding both
 * human-readable text and a numeric value. steps splits the leg further.
 */
public class LegsData extends a {

    @i.d.e.x.c("distance")
    private DistanceData distance;
    @i.d.e.x.c("duration")
    private DurationData duration;
    @i.d.e.x.c("steps")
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
