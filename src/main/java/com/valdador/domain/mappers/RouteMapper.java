/*
 * Maps between RouteEntity and RouteData, leaving each single-object conversion to the inherited
 * BaseMapper methods and adding list versions that loop over them in input order.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.RouteData;
import com.valdador.domain.entities.RouteEntity;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class RouteMapper extends BaseMapper<RouteEntity, RouteData> {

    public RouteMapper() {
        super(RouteEntity.class, RouteData.class);
    }

    @Override
    public RouteData fromEntity(RouteEntity routeEntity) {
        // Only forwards to the BaseMapper implementation; the list methods below rely on this
        // override.
        return super.fromEntity(routeEntity);
    }

    @Override
    public RouteEntity toEntity(RouteData routeData) {
        return super.toEntity(routeData);
    }

    public List<RouteData> fromEntity(List<RouteEntity> routeEntity) {
        List<RouteData> list = new ArrayList<>();
        // Neither list method checks for null; a null list throws NullPointerException as the loop
        // starts.
        for(RouteEntity entity : routeEntity) {
            list.add(fromEntity(entity));
        }
        return list;
    }

    public List<RouteEntity> toEntity(List<RouteData> routeData) {
        List<RouteEntity> list = new ArrayList<>();
        for(RouteData data : routeData) {
            list.add(toEntity(data));
        }
        return list;
    }
}
