/*
 * Translates GasStationDTO to and from GasStationData by copying fields one at a time. Prices are
 * mapped with GasolinePriceMapper and promotions with PromotionMapper. Only the shared station
 * fields are copied, so the DTO fields that GasStationDatabaseMapper also fills, such as poiResId,
 * mapLogoResId, currentGasPrice and priceTypeId, are not set here.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.GasStationData;
import com.valdador.domain.entities.GasStationDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class GasStationMapper extends BaseMapper<GasStationDTO, GasStationData> {
    public GasStationMapper() {
        super(GasStationDTO.class, GasStationData.class);
    }

    /**
     * A null entity throws NullPointerException. So does a null price list, because
     * GasolinePriceMapper loops over it.
     */
    public GasStationData fromEntity(GasStationDTO entity) {
        GasStationData data = new GasStationData();
        data.setGasStationID(entity.getGasStationID());
        data.setInternalEESSID(entity.getInternalEESSID());
        data.setName(entity.getName());
        data.setNetworkID(entity.getNetworkID());
        data.setTimetable(entity.getTimetable());
        data.setGasolinesPrice(new GasolinePriceMapper().fromEntity(entity.getGasolinesPrice()));
        data.setLatitude(entity.getLatitude());
        data.setLongitude(entity.getLongitude());
        data.setDistanceToPoint(entity.getDistanceToPoint());
        data.setPromotionsAn(new PromotionMapper().fromEntity(entity.getPromotionsAn()));
        data.setLogoName(entity.getLogoName());
        return data;
    }

    /**
     * Builds a new DTO rather than using BaseMapper, so only the fields listed below are filled. A
     * null price list in data throws NullPointerException.
     */
    public GasStationDTO toEntity(GasStationData data) {
        GasStationDTO entity = new GasStationDTO();
        entity.setGasStationID(data.getGasStationID());
        entity.setInternalEESSID(data.getInternalEESSID());
        entity.setName(data.getName());
        entity.setNetworkID(data.getNetworkID());
        entity.setTimetable(data.getTimetable());
        entity.setGasolinesPrice(new GasolinePriceMapper().toEntity(data.getGasolinesPrice()));
        entity.setLatitude(data.getLatitude());
        entity.setLongitude(data.getLongitude());
        entity.setDistanceToPoint(data.getDistanceToPoint());
        entity.setPromotionsAn(new PromotionMapper().toEntity(data.getPromotionsAn()));
        entity.setLogoName(data.getLogoName());
        return entity;
    }

    /**
     * Keeps input order in a new list. A null list throws here, unlike toEntity below.
     */
    public List<GasStationData> fromEntity(List<GasStationDTO> entities) {
        List<GasStationData> data = new ArrayList<>();
        for (GasStationDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * Unlike most list methods in these mappers, a null input returns null instead of throwing, so
     * GasStationsInRouteMapper can pass a missing station list straight through. An empty list
     * still gives a new empty list.
     */
    public List<GasStationDTO> toEntity(List<GasStationData> datas) {
        if (datas != null) {
            List<GasStationDTO> entities = new ArrayList<>();
            for (GasStationData e : datas) {
                entities.add(toEntity(e));
            }
            return entities;
        } else {
            return null;
        }
    }
}
