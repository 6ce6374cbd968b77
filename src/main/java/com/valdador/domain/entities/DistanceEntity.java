/*
 * Mutable holder that pairs a numeric distance in meters with its display text. LegsEntity keeps
 * one of these for each leg, next to a DurationEntity.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

public class DistanceEntity extends BaseEntity {

    // ----------------------------------------------------------------------
    // DATOS
    // ----------------------------------------------------------------------

    private double inMeters;
    /**
     * The text is stored separately from inMeters, and nothing here keeps the two consistent, so
     * callers must set both when the distance changes.
     */
    private String humanReadable;

    // ----------------------------------------------------------------------
    // GETTERS & SETTERS
    // ----------------------------------------------------------------------

    public double getInMeters() {
        return inMeters;
    }

    public void setInMeters(double inMeters) {
        this.inMeters = inMeters;
    }

    public String getHumanReadable() {
        return humanReadable;
    }

    public void setHumanReadable(String humanReadable) {
        this.humanReadable = humanReadable;
    }
}
