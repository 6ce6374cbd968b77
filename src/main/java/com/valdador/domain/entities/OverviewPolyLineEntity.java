/*
 * Holds a route's overview polyline as a single encoded path string, which stays null until set.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

public class OverviewPolyLineEntity extends BaseEntity {

    // ----------------------------------------------------------------------
    // DATOS
    // ----------------------------------------------------------------------

    public String encodedPath;

    // ----------------------------------------------------------------------
    // GETTERS & SETTERS
    // ----------------------------------------------------------------------

    public String getEncodedPath() {
        // The field is also public, so other code can write it without going through the setter,
        // and the getter returns whatever was last stored.
        return encodedPath;
    }

    public void setEncodedPath(String encodedPath) {
        this.encodedPath = encodedPath;
    }
}
