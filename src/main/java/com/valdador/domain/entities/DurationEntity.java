/*
 * Mutable holder that pairs a duration in seconds with its display text. LegsEntity keeps one of
 * these for each leg, next to a DistanceEntity.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

public class DurationEntity extends BaseEntity {

    // ----------------------------------------------------------------------
    // DATOS
    // ----------------------------------------------------------------------

    private double inSeconds;
    /**
     * The text is stored separately from inSeconds, and nothing here keeps the two consistent, so
     * callers must set both when the duration changes.
     */
    private String humanReadable;

    // ----------------------------------------------------------------------
    // GETTERS & SETTERS
    // ----------------------------------------------------------------------

    public double getInSeconds() {
        return inSeconds;
    }

    public void setInSeconds(double inSeconds) {
        this.inSeconds = inSeconds;
    }

    public String getHumanReadable() {
        return humanReadable;
    }

    public void setHumanReadable(String humanReadable) {
        this.humanReadable = humanReadable;
    }
}
