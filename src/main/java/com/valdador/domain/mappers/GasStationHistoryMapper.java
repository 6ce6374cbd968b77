/*
 * Converts GasStationHistoryDTO and GasStationHistoryData. Going to data is left wholly to
 * BaseMapper. Going to the DTO also rebuilds the nested gasoline history list through
 * GasolinesHistoryMapper, which in turn maps each entry through GasolineHistoryMapper.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.GasStationHistoryData;
import com.valdador.domain.entities.GasStationHistoryDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class GasStationHistoryMapper extends BaseMapper<GasStationHistoryDTO, GasStationHistoryData> {

    public GasStationHistoryMapper() {
        super(GasStationHistoryDTO.class, GasStationHistoryData.class);
    }

    public GasStationHistoryData fromEntity(GasStationHistoryDTO entity) {
        return super.fromEntity(entity);
    }

    public GasStationHistoryDTO toEntity(GasStationHistoryData data) {
        // The nested list is set after BaseMapper returns, so it replaces whatever BaseMapper put
        // in that field. A null gasolinesHistory in data throws NullPointerException in the nested
        // loop.
        GasStationHistoryDTO entity = super.toEntity(data);
        entity.setGasolinesHistory(new GasolinesHistoryMapper().toEntity(data.getGasolinesHistory()));
        return entity;
    }

    public List<GasStationHistoryData> fromEntity(List<GasStationHistoryDTO> entities) {
        List<GasStationHistoryData> data = new ArrayList<>();
        for (GasStationHistoryDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    public List<GasStationHistoryDTO> toEntity(List<GasStationHistoryData> datas) {
        List<GasStationHistoryDTO> entities = new ArrayList<>();
        for (GasStationHistoryData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
