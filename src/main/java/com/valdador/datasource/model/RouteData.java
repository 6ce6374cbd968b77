/*
 * One route in the in-route reply: its legs and the encoded overview line for the whole route.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

import java.util.List;

public class RouteData extends BaseData {

    @com.google.gson.annotations.SerializedName("legs")
    private List<LegsData> legs;
    /**
     * The JSON key overviewPolyline is spelled with a lowercase l, unlike the Java name
     * overviewPolyLine.
     */
    @com.google.gson.annotations.SerializedName("overviewPolyline")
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
