/*
 * Converts GasolinesHistoryDTO and GasolinesHistoryData, the middle level of the history chain.
 * GasStationHistoryMapper calls its list toEntity, and it calls GasolineHistoryMapper for each
 * item's nested entries. Only toEntity rebuilds the nested list by hand; fromEntity relies on
 * BaseMapper alone.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.GasolinesHistoryData;
import com.valdador.domain.entities.GasolinesHistoryDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class GasolinesHistoryMapper extends BaseMapper<GasolinesHistoryDTO, GasolinesHistoryData> {

    public GasolinesHistoryMapper() {
        super(GasolinesHistoryDTO.class, GasolinesHistoryData.class);
    }

    public GasolinesHistoryData fromEntity(GasolinesHistoryDTO entity) {
        return super.fromEntity(entity);
    }

    public GasolinesHistoryDTO toEntity(GasolinesHistoryData data) {
        // The nested list overwrites the field after BaseMapper has filled the DTO. A null
        // getGasolineHistory() throws NullPointerException in GasolineHistoryMapper's loop.
        GasolinesHistoryDTO entity = super.toEntity(data);
        entity.setGasolineHistory(new GasolineHistoryMapper().toEntity(data.getGasolineHistory()));
        return entity;
    }

    public List<GasolinesHistoryData> fromEntity(List<GasolinesHistoryDTO> entities) {
        List<GasolinesHistoryData> data = new ArrayList<>();
        for (GasolinesHistoryDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    public List<GasolinesHistoryDTO> toEntity(List<GasolinesHistoryData> datas) {
        List<GasolinesHistoryDTO> entities = new ArrayList<>();
        for (GasolinesHistoryData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
