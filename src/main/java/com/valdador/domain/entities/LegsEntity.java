/*
 * Mutable holder for one leg of a route: its total distance, its total duration, and the list of
 * steps it is made of. All three start as null until set, and the step list is stored and returned
 * by reference.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

import java.util.List;

public class LegsEntity extends BaseEntity {

    // ----------------------------------------------------------------------
    // DATOS
    // ----------------------------------------------------------------------

    private DistanceEntity distance;
    private DurationEntity duration;
    /**
     * Nothing here checks that the step values add up to the leg's distance or duration.
     */
    private List<StepsEntity> steps;

    // ----------------------------------------------------------------------
    // GETTERS & SETTERS
    // ----------------------------------------------------------------------

    public DistanceEntity getDistance() {
        return distance;
    }

    public void setDistance(DistanceEntity distance) {
        this.distance = distance;
    }

    public DurationEntity getDuration() {
        return duration;
    }

    public void setDuration(DurationEntity duration) {
        this.duration = duration;
    }

    public List<StepsEntity> getSteps() {
        return steps;
    }

    public void setSteps(List<StepsEntity> steps) {
        this.steps = steps;
    }
}
