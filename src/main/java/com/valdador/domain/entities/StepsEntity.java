/*
 * Holds a step made of a start location, an end location and a polyline. Each field has a getter
 * and a setter that keep exactly the reference passed in, and any field stays null until it is
 * set.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

public class StepsEntity extends BaseEntity {

    private LocationEntity endLocation;
    /**
     * Uses the same polyline type as the overview polyline in RouteEntity.
     */
    private OverviewPolyLineEntity polyline;
    private LocationEntity startLocation;


    public LocationEntity getEndLocation() {
        return endLocation;
    }

    public OverviewPolyLineEntity getPolyline() {
        return polyline;
    }

    public LocationEntity getStartLocation() {
        return startLocation;
    }

    public void setEndLocation(LocationEntity endLocation) {
        this.endLocation = endLocation;
    }

    public void setPolyline(OverviewPolyLineEntity polyline) {
        this.polyline = polyline;
    }

    public void setStartLocation(LocationEntity startLocation) {
        this.startLocation = startLocation;
    }
}
