/*
 * Converts GasolineHistoryDTO to and from GasolineHistoryData, one item at a time through
 * BaseMapper or as lists. It is the innermost step of the history chain: GasolinesHistoryMapper
 * calls its list toEntity for each gasoline's history entries.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.GasolineHistoryData;
import com.valdador.domain.entities.GasolineHistoryDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class GasolineHistoryMapper extends BaseMapper<GasolineHistoryDTO, GasolineHistoryData> {

    public GasolineHistoryMapper() {
        super(GasolineHistoryDTO.class, GasolineHistoryData.class);
    }

    public GasolineHistoryData fromEntity(GasolineHistoryDTO entity) {
        return super.fromEntity(entity);
    }

    public GasolineHistoryDTO toEntity(GasolineHistoryData data) {
        return super.toEntity(data);
    }

    public List<GasolineHistoryData> fromEntity(List<GasolineHistoryDTO> entities) {
        List<GasolineHistoryData> data = new ArrayList<>();
        for (GasolineHistoryDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * Called by GasolinesHistoryMapper with getGasolineHistory(). A null list throws
     * NullPointerException, and an empty one gives an empty list.
     */
    public List<GasolineHistoryDTO> toEntity(List<GasolineHistoryData> datas) {
        List<GasolineHistoryDTO> entities = new ArrayList<>();
        for (GasolineHistoryData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }
}
