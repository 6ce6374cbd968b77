/*
 * Converts GasStationsInRouteData and GasStationsInRouteEntity, which hold a station list and a
 * routes list. Going to the entity, the two lists are rebuilt through GasStationMapper and
 * RouteMapper. Going to data, BaseMapper handles the whole object.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.GasStationsInRouteData;
import com.valdador.domain.entities.GasStationsInRouteEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class GasStationsInRouteMapper extends BaseMapper<GasStationsInRouteEntity,
        GasStationsInRouteData> {
    public GasStationsInRouteMapper() {
        super(GasStationsInRouteEntity.class, GasStationsInRouteData.class);
    }

    public GasStationsInRouteData fromEntity(GasStationsInRouteEntity entity) {
        return super.fromEntity(entity);
    }

    public GasStationsInRouteEntity toEntity(GasStationsInRouteData data) {
       // A new entity is built by hand rather than through BaseMapper, so only these two lists are
       // filled. A null station list maps to null because of GasStationMapper's null check.
       GasStationsInRouteEntity entity = new GasStationsInRouteEntity();
       entity.setGasStationList(new GasStationMapper().toEntity(data.getGasStationList()));
       entity.setRoutes(new RouteMapper().toEntity(data.getRoutes()));
       return entity;
    }

    public List<GasStationsInRouteData> fromEntity(List<GasStationsInRouteEntity> entities) {
        List<GasStationsInRouteData> data = new ArrayList<>();
        for (GasStationsInRouteEntity e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * One toEntity call per element, in order. A null list throws NullPointerException.
     */
    public List<GasStationsInRouteEntity> toEntity(List<GasStationsInRouteData> datas) {
        List<GasStationsInRouteEntity> entities = new ArrayList<>();
        for (GasStationsInRouteData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
