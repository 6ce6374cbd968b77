package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

/**
 * inSeconds is a primitive double. Left unset it reads 0.0, which looks the same as a zero-length
 * duration.
 */
public class DurationData extends a {

    @i.d.e.x.c("humanReadable")
    private String humanReadable;
    @i.d.e.x.c("inSeconds")
    private double inSeconds;

    public String getHumanReadable() {
        return this.humanReadable;
    }

    public double getInSeconds() {
        return this.inSeconds;
    }

    public void setHumanReadable(String humanReadable) {
        this.humanReadable = humanReadable;
    }

    public void setInSeconds(double inSeconds) {
        this.inSeconds = inSeconds;
    }
}
