package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

/**
 * Used both for a route's overview line and for each step's polyline. encodedPath is public, so it
 * can change without the setter.
 */
public class OverviewPolyLineData extends a {

    @i.d.e.x.c("encodedPath")
    public String encodedPath;

    public String getEncodedPath() {
        return this.encodedPath;
    }

    public void setEncodedPath(String encodedPath) {
        this.encodedPath = encodedPath;
    }
}
