package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

/**
 * inMeters is a primitive double, so when never set it reads 0.0, not null, unlike the boxed
 * Doubles elsewhere.
 */
public class DistanceData extends a {

    @i.d.e.x.c("humanReadable")
    private String humanReadable;
    @i.d.e.x.c("inMeters")
    private double inMeters;

    public String getHumanReadable() {
        return this.humanReadable;
    }

    public double getInMeters() {
        return this.inMeters;
    }

    public void setHumanReadable(String humanReadable) {
        this.humanReadable = humanReadable;
    }

    public void setInMeters(double inMeters) {
        this.inMeters = inMeters;
    }
}
