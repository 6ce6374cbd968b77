package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

/**
 * A point of a route step. The field names equal LocationData's.
 */
public class LocationEntity extends BaseEntity {

    private Double lat;
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
