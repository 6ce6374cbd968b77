/*
 * Converts between DistanceEntity and DistanceData in both directions, one object or a whole list
 * at a time. Single objects go through BaseMapper, and each list method calls the single method
 * once per element.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.DistanceData;
import com.valdador.domain.entities.DistanceEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class DistanceMapper extends BaseMapper<DistanceEntity, DistanceData> {
    /**
     * Both class objects are handed to BaseMapper, whose fromEntity and toEntity the overrides
     * below call through super.
     */
    public DistanceMapper() {
        super(DistanceEntity.class, DistanceData.class);
    }

    public DistanceData fromEntity(DistanceEntity entity) {
        return super.fromEntity(entity);
    }

    public DistanceEntity toEntity(DistanceData data) {
        return super.toEntity(data);
    }

    /**
     * Builds a new list in input order, so an empty list gives an empty list. A null list throws
     * NullPointerException from the for-each loop.
     */
    public List<DistanceData> fromEntity(List<DistanceEntity> entities) {
        List<DistanceData> data = new ArrayList<>();
        for (DistanceEntity e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    public List<DistanceEntity> toEntity(List<DistanceData> datas) {
        List<DistanceEntity> entities = new ArrayList<>();
        for (DistanceData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
