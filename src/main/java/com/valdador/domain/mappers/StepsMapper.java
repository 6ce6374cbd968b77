/*
 * Maps between StepsEntity and StepsData, leaving each single-object conversion to the inherited
 * BaseMapper methods and adding list versions that loop over them in input order.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.StepsData;
import com.valdador.domain.entities.StepsEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class StepsMapper extends BaseMapper<StepsEntity, StepsData> {

    public StepsMapper() {
        super(StepsEntity.class, StepsData.class);
    }

    @Override
    public StepsData fromEntity(StepsEntity stepsEntity) {
        // Only forwards to the BaseMapper implementation; the list methods below rely on this
        // override.
        return super.fromEntity(stepsEntity);
    }

    @Override
    public StepsEntity toEntity(StepsData stepsData) {
        return super.toEntity(stepsData);
    }

    public List<StepsData> fromEntity(List<StepsEntity> stepsEntity) {
        List<StepsData> list = new ArrayList<>();
        // Neither list method checks for null; a null list throws NullPointerException as the loop
        // starts.
        for(StepsEntity entity : stepsEntity) {
            list.add(fromEntity(entity));
        }
        return list;
    }

    public List<StepsEntity> toEntity(List<StepsData> stepsData) {
        List<StepsEntity> list = new ArrayList<>();
        for(StepsData data : stepsData) {
            list.add(toEntity(data));
        }
        return list;
    }
}
