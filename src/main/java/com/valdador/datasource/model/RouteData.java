package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

import java.util.List;

public class RouteData extends a {

    @i.d.e.x.c("legs")
    private List<LegsData> legs;
    /**
     * The key is "overviewPolyline" with a lowercase l, while the field is overviewPolyLine. Keep
     * the key spelling when renaming.
     */
    @i.d.e.x.c("overviewPolyline")
    private OverviewPolyLineData overviewPolyLine;

    public List<LegsData> getLegs() {
        return this.legs;
    }

    public OverviewPolyLineData getOverviewPolyLine() {
        return this.overviewPolyLine;
    }

    public void setLegs(List<LegsData> legs) {
        this.legs = legs;
    }

    public void setOverviewPolyLine(OverviewPolyLineData overviewPolyLineData) {
        this.overviewPolyLine = overviewPolyLineData;
    }
}
