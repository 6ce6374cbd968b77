/*
 * Converts OverviewPolyLineEntity to and from OverviewPolyLineData. Single objects are delegated
 * to BaseMapper, and lists are built by looping over those calls.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.OverviewPolyLineData;
import com.valdador.domain.entities.OverviewPolyLineEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class OverviewPolyLineMapper extends BaseMapper<OverviewPolyLineEntity,
        OverviewPolyLineData> {
    /**
     * Both class objects are handed to BaseMapper, whose fromEntity and toEntity the overrides
     * below call through super.
     */
    public OverviewPolyLineMapper() {
        super(OverviewPolyLineEntity.class, OverviewPolyLineData.class);
    }

    public OverviewPolyLineData fromEntity(OverviewPolyLineEntity entity) {
        return super.fromEntity(entity);
    }

    public OverviewPolyLineEntity toEntity(OverviewPolyLineData data) {
        return super.toEntity(data);
    }

    /**
     * Returns a new list in input order. Empty input yields an empty list, and null input throws
     * NullPointerException.
     */
    public List<OverviewPolyLineData> fromEntity(List<OverviewPolyLineEntity> entities) {
        List<OverviewPolyLineData> data = new ArrayList<>();
        for (OverviewPolyLineEntity e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * The same per-element mapping in the other direction, with the same empty and null behaviour.
     */
    public List<OverviewPolyLineEntity> toEntity(List<OverviewPolyLineData> datas) {
        List<OverviewPolyLineEntity> entities = new ArrayList<>();
        for (OverviewPolyLineData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
