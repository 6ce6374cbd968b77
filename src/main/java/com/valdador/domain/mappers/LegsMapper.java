/*
 * Converts LegsEntity to and from LegsData. Single objects go through BaseMapper, and lists are
 * built by looping over those single calls.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.LegsData;
import com.valdador.domain.entities.LegsEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class LegsMapper extends BaseMapper<LegsEntity, LegsData> {
    public LegsMapper() {
        super(LegsEntity.class, LegsData.class);
    }

    public LegsData fromEntity(LegsEntity entity) {
        return super.fromEntity(entity);
    }

    public LegsEntity toEntity(LegsData data) {
        return super.toEntity(data);
    }

    /**
     * Returns a new list in input order. An empty list returns empty, and a null list throws
     * NullPointerException from the for-each.
     */
    public List<LegsData> fromEntity(List<LegsEntity> entities) {
        List<LegsData> data = new ArrayList<>();
        for (LegsEntity e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * The same rules hold in the toEntity direction.
     */
    public List<LegsEntity> toEntity(List<LegsData> datas) {
        List<LegsEntity> entities = new ArrayList<>();
        for (LegsData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
