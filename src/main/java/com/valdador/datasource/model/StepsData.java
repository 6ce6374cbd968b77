package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

/**
 * One step of a LegsData. startLocation and endLocation use LocationData, and polyline reuses
 * OverviewPolyLineData, the same type as a route's overview line.
 */
public class StepsData extends a {

    @i.d.e.x.c("endLocation")
    private LocationData endLocation;
    @i.d.e.x.c("polyline")
    private OverviewPolyLineData polyline;
    @i.d.e.x.c("startLocation")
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
