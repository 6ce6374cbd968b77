/*
 * Converts LocationEntity and LocationData in both directions, one object or a list at a time. The
 * single conversions delegate to BaseMapper, and the list conversions call them once per element.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.LocationData;
import com.valdador.domain.entities.LocationEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class LocationMapper extends BaseMapper<LocationEntity, LocationData> {
    /**
     * The two class objects go to BaseMapper, whose conversions the overrides reach through super.
     */
    public LocationMapper() {
        super(LocationEntity.class, LocationData.class);
    }

    public LocationData fromEntity(LocationEntity entity) {
        return super.fromEntity(entity);
    }

    public LocationEntity toEntity(LocationData data) {
        return super.toEntity(data);
    }

    public List<LocationData> fromEntity(List<LocationEntity> entities) {
        List<LocationData> data = new ArrayList<>();
        for (LocationEntity e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * Produces a new list, one entity per item, in input order. Empty input yields an empty list,
     * and null input throws NullPointerException.
     */
    public List<LocationEntity> toEntity(List<LocationData> datas) {
        List<LocationEntity> entities = new ArrayList<>();
        for (LocationData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
