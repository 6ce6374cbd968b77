/*
 * Holds a route as a list of legs plus one overview polyline. The plain getters and setters store
 * and return the given references without copying or checking them, so either may be null.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

import java.util.List;

public class RouteEntity extends BaseEntity {

    private List<LegsEntity>              legs;
    private OverviewPolyLineEntity overviewPolyLine;


    public List<LegsEntity> getLegs() {
        return legs;
    }

    public OverviewPolyLineEntity getOverviewPolyLine() {
        return overviewPolyLine;
    }

    public void setLegs(List<LegsEntity> legs) {
        this.legs = legs;
    }

    public void setOverviewPolyLine(OverviewPolyLineEntity overviewPolyLine) {
        this.overviewPolyLine = overviewPolyLine;
    }

}
