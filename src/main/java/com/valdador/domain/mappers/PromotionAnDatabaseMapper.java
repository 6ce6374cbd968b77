/*
 * Copies PromotionAnDTO to and from PromotionAnRoomData field by field, singly and as lists,
 * building a new object on every call. GasStationDatabaseMapper uses the list methods for each
 * station's promotions in both directions.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.dataproviders.local.room.data.PromotionAnRoomData;
import com.valdador.domain.entities.PromotionAnDTO;

import java.util.ArrayList;
import java.util.List;

public class PromotionAnDatabaseMapper {

    public PromotionAnDatabaseMapper() {
    }

    /**
     * gasStationID is copied from the promotion itself. It is not stamped from the enclosing
     * station the way price rows get internalEESSID.
     */
    public PromotionAnRoomData fromEntity(PromotionAnDTO entity) {
        PromotionAnRoomData data = new PromotionAnRoomData();
        data.setPosition(entity.position);
        data.setPromotionID(entity.getPromotionID());
        data.setGasStationID(entity.getGasStationID());
        data.setPromotionText(entity.getPromotionText());
        data.setPromotionImage(entity.getPromotionImage());
        data.setPromotionCode(entity.getPromotionCode());
        data.setPromotionTextExtra(entity.getPromotionTextExtra());
        return data;
    }

    public PromotionAnDTO toEntity(PromotionAnRoomData data) {
        PromotionAnDTO entity = new PromotionAnDTO();
        entity.position = data.getPosition();
        entity.setPromotionID(data.getPromotionID());
        entity.setGasStationID(data.getGasStationID());
        entity.setPromotionText(data.getPromotionText());
        entity.setPromotionImage(data.getPromotionImage());
        entity.setPromotionCode(data.getPromotionCode());
        entity.setPromotionTextExtra(data.getPromotionTextExtra());
        return entity;
    }

    /**
     * Keeps order in a new list. A null list throws NullPointerException, which is what
     * GasStationDatabaseMapper hits when a station's promotions are null.
     */
    public List<PromotionAnRoomData> fromEntity(List<PromotionAnDTO> entities) {
        List<PromotionAnRoomData> data = new ArrayList<>();
        for (PromotionAnDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * The reverse loop, with the same order, empty and null rules.
     */
    public List<PromotionAnDTO> toEntity(List<PromotionAnRoomData> datas) {
        List<PromotionAnDTO> entities = new ArrayList<>();
        for (PromotionAnRoomData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }

}
