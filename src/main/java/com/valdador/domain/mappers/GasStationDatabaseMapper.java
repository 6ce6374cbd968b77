/*
 * Copies a GasStationDTO field by field into a GasStationRoomData row and back, for one station or
 * a list of them. Price and promotion lists are mapped through GasolinePriceDatabaseMapper and
 * PromotionAnDatabaseMapper, with a new nested mapper created on each call. When a station is
 * written, its internalEESSID is handed to the price mapper so every price row carries it. When a
 * station is read, prices are mapped without that id.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData;
import com.valdador.domain.entities.GasStationDTO;

import java.util.ArrayList;
import java.util.List;

public class GasStationDatabaseMapper {

    public GasStationDatabaseMapper() {
    }

    /**
     * A null entity throws NullPointerException at the first field read. A null price list or
     * promotion list also throws, because both nested list mappers loop over their input.
     */
    public GasStationRoomData fromEntity(GasStationDTO entity) {
        GasStationRoomData data = new GasStationRoomData();
        data.setPoiResId(entity.poiResId);
        data.setMapLogoResId(entity.mapLogoResId);
        data.setListLogoResId(entity.listLogoResId);
        data.setCurrentGasPrice(entity.currentGasPrice);
        data.setCurrentDiscount(entity.currentDiscount);
        data.setSpecificDiscount(entity.specificDiscount);
        data.setSpecificPercentDiscount(entity.isSpecificPercentDiscount);
        data.setPriceTypeId(entity.priceTypeId);
        data.setGasStationID(entity.getGasStationID());
        data.setInternalEESSID(entity.getInternalEESSID());
        data.setName(entity.getName());
        data.setNetworkID(entity.getNetworkID());
        data.setTimetable(entity.getTimetable());
        // The single-price fromEntity does not set internalEESSID. Passing the station's id here
        // is what stamps each price row with it.
        data.setGasolinesPrice(new GasolinePriceDatabaseMapper().fromEntity(entity.getGasolinesPrice(), entity.getInternalEESSID()));
        data.setLatitude(entity.getLatitude());
        data.setLongitude(entity.getLongitude());
        data.setDistanceToPoint(entity.getDistanceToPoint());
        data.setPromotionsAn(new PromotionAnDatabaseMapper().fromEntity(entity.getPromotionsAn()));
        data.setLogoName(entity.getLogoName());
        return data;
    }

    /**
     * Reverses fromEntity over the same fields. A null price list or promotion list in data throws
     * NullPointerException inside the nested toEntity loops.
     */
    public GasStationDTO toEntity(GasStationRoomData data) {
        GasStationDTO entity = new GasStationDTO();
        entity.poiResId = data.getPoiResId();
        entity.mapLogoResId = data.getMapLogoResId();
        entity.listLogoResId = data.getListLogoResId();
        entity.currentGasPrice = data.getCurrentGasPrice();
        entity.currentDiscount = data.getCurrentDiscount();
        entity.specificDiscount = data.getSpecificDiscount();
        entity.isSpecificPercentDiscount = data.isSpecificPercentDiscount();
        entity.priceTypeId = data.getPriceTypeId();
        entity.setGasStationID(data.getGasStationID());
        entity.setInternalEESSID(data.getInternalEESSID());
        entity.setName(data.getName());
        entity.setNetworkID(data.getNetworkID());
        entity.setTimetable(data.getTimetable());
        // The internalEESSID stored on each price row is not copied back. Each GasolinePriceDTO
        // gets only priceWithDiscount, gasID, price and updateDate.
        entity.setGasolinesPrice(new GasolinePriceDatabaseMapper().toEntity(data.getGasolinesPrice()));
        entity.setLatitude(data.getLatitude());
        entity.setLongitude(data.getLongitude());
        entity.setDistanceToPoint(data.getDistanceToPoint());
        entity.setPromotionsAn(new PromotionAnDatabaseMapper().toEntity(data.getPromotionsAn()));
        entity.setLogoName(data.getLogoName());
        return entity;
    }

    /**
     * Maps each station in order into a new list. A null list throws NullPointerException, whereas
     * GasStationMapper's list toEntity returns null.
     */
    public List<GasStationRoomData> fromEntity(List<GasStationDTO> entities) {
        List<GasStationRoomData> data = new ArrayList<>();
        for (GasStationDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    public List<GasStationDTO> toEntity(List<GasStationRoomData> datas) {
        List<GasStationDTO> entities = new ArrayList<>();
        for (GasStationRoomData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }

}
