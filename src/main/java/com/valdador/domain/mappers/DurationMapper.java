/*
 * Converts DurationEntity to and from DurationData, one object or a list at a time. Single
 * conversions are left to BaseMapper, and the list methods repeat them per element.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.DurationData;
import com.valdador.domain.entities.DurationEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class DurationMapper extends BaseMapper<DurationEntity, DurationData> {
    /**
     * BaseMapper receives both class objects here; the single-object overrides depend on that
     * setup through super.
     */
    public DurationMapper() {
        super(DurationEntity.class, DurationData.class);
    }

    public DurationData fromEntity(DurationEntity entity) {
        return super.fromEntity(entity);
    }

    public DurationEntity toEntity(DurationData data) {
        return super.toEntity(data);
    }

    public List<DurationData> fromEntity(List<DurationEntity> entities) {
        List<DurationData> data = new ArrayList<>();
        for (DurationEntity e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * Returns a new list with one entity per input item, in the same order. Empty input gives an
     * empty list, and null input throws NullPointerException.
     */
    public List<DurationEntity> toEntity(List<DurationData> datas) {
        List<DurationEntity> entities = new ArrayList<>();
        for (DurationData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
