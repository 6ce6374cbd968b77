/*
 * Converts GasolinePriceDTO and GasolinePriceData, singly through BaseMapper and as lists by
 * looping over those calls. GasStationMapper uses the list methods for a station's prices, so a
 * null price list in either direction throws NullPointerException from the loop here.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.GasolinePriceData;
import com.valdador.domain.entities.GasolinePriceDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class GasolinePriceMapper extends BaseMapper<GasolinePriceDTO, GasolinePriceData> {
    public GasolinePriceMapper() {
        super(GasolinePriceDTO.class, GasolinePriceData.class);
    }

    public GasolinePriceData fromEntity(GasolinePriceDTO entity) {
        return super.fromEntity(entity);
    }

    public GasolinePriceDTO toEntity(GasolinePriceData data) {
        return super.toEntity(data);
    }

    /**
     * Keeps input order and returns a new list; empty input gives an empty list.
     */
    public List<GasolinePriceData> fromEntity(List<GasolinePriceDTO> entities) {
        List<GasolinePriceData> data = new ArrayList<>();
        for (GasolinePriceDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    public List<GasolinePriceDTO> toEntity(List<GasolinePriceData> datas) {
        List<GasolinePriceDTO> entities = new ArrayList<>();
        for (GasolinePriceData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
