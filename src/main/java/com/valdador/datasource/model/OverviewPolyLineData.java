/*
 * Wrapper for an encoded path string, used both for a route's overview line and for each step's
 * polyline.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

public class OverviewPolyLineData extends BaseData {

    /**
     * Public as well as having accessors; Gson fills it by reflection either way.
     */
    @com.google.gson.annotations.SerializedName("encodedPath")
    public String encodedPath;

    public String getEncodedPath() {
        return this.encodedPath;
    }

    public void setEncodedPath(String encodedPath) {
        this.encodedPath = encodedPath;
    }
}
