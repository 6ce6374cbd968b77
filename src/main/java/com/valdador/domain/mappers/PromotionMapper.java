/*
 * Converts promotions between the domain PromotionAnDTO and the data-layer PromotionData, one
 * object or a whole list at a time. The single-object methods copy the same six fields by hand,
 * and the list methods call them for each element. The two list methods treat a null list
 * differently: toEntity returns null, while fromEntity has no null check.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.PromotionData;
import com.valdador.domain.entities.PromotionAnDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class PromotionMapper extends BaseMapper<PromotionAnDTO, PromotionData> {

    public PromotionMapper() {
        // Hands BaseMapper the entity and data class objects, in the same order as the type
        // parameters.
        super(PromotionAnDTO.class, PromotionData.class);
    }

    @Override
    public PromotionData fromEntity(PromotionAnDTO promotionEntity) {
        // Builds a fresh PromotionData on each call; a null promotionEntity throws
        // NullPointerException at the first getter.
        PromotionData data = new PromotionData();
        data.setPromotionID(promotionEntity.getPromotionID());
        data.setGasStationID(promotionEntity.getGasStationID());
        data.setPromotionText(promotionEntity.getPromotionText());
        data.setPromotionImage(promotionEntity.getPromotionImage());
        data.setPromotionCode(promotionEntity.getPromotionCode());
        data.setPromotionTextExtra(promotionEntity.getPromotionTextExtra());
        return data;
    }

    @Override
    public PromotionAnDTO toEntity(PromotionData promotionData) {
        PromotionAnDTO dto = new PromotionAnDTO();
        dto.setPromotionID(promotionData.getPromotionID());
        dto.setGasStationID(promotionData.getGasStationID());
        dto.setPromotionText(promotionData.getPromotionText());
        dto.setPromotionImage(promotionData.getPromotionImage());
        dto.setPromotionCode(promotionData.getPromotionCode());
        dto.setPromotionTextExtra(promotionData.getPromotionTextExtra());
        return dto;
    }

    public List<PromotionData> fromEntity(List<PromotionAnDTO> promotionEntities) {
        List<PromotionData> list = new ArrayList<>();
        // The element type selects the single-object fromEntity overload, so the result keeps
        // input order; a null list throws NullPointerException when the loop starts.
        for(PromotionAnDTO entity : promotionEntities) {
            list.add(fromEntity(entity));
        }
        return list;
    }

    public List<PromotionAnDTO> toEntity(List<PromotionData> promotonData) {

        // A null list gives null rather than an empty list, so callers must check the result
        // before using it.
        if(promotonData != null) {
            List<PromotionAnDTO> list = new ArrayList<>();
            for(PromotionData data : promotonData) {
                list.add(toEntity(data));
            }
            return list;
        }

        return null;

    }
}
