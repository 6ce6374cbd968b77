/*
 * Copies GasolinePriceDTO to and from GasolinePriceRoomData field by field, for single prices and
 * for lists. GasStationDatabaseMapper uses it for a station's prices. The list fromEntity also
 * takes the station's internalEESSID, while the single conversions and the reverse conversion
 * never touch that field.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.dataproviders.local.room.data.GasolinePriceRoomData;
import com.valdador.domain.entities.GasolinePriceDTO;

import java.util.ArrayList;
import java.util.List;

public class GasolinePriceDatabaseMapper {

    public GasolinePriceDatabaseMapper() {
    }

    /**
     * The returned row has no internalEESSID set; only the list overload below fills it in. A null
     * entity throws NullPointerException.
     */
    public GasolinePriceRoomData fromEntity(GasolinePriceDTO entity) {
        GasolinePriceRoomData data = new GasolinePriceRoomData();
        data.setPriceWithDiscount(entity.priceWithDiscount);
        data.setGasID(entity.getGasID());
        data.setPrice(entity.getPrice());
        data.setUpdateDate(entity.getUpdateDate());
        return data;
    }

    public GasolinePriceDTO toEntity(GasolinePriceRoomData data) {
        GasolinePriceDTO entity = new GasolinePriceDTO();
        entity.priceWithDiscount = data.getPriceWithDiscount();
        entity.setGasID(data.getGasID());
        entity.setPrice(data.getPrice());
        entity.setUpdateDate(data.getUpdateDate());
        return entity;
    }

    /**
     * Keeps input order. A null list throws NullPointerException, so a station stored with null
     * prices fails here. Each row gets the station's internalEESSID, the key prices are read by.
     */
    public List<GasolinePriceRoomData> fromEntity(List<GasolinePriceDTO> entities, String internalEESSID) {
        List<GasolinePriceRoomData> data = new ArrayList<>();
        for (GasolinePriceDTO e : entities) {
            data.add(fromEntity(e));
            // The row just added is the last element, so size() - 1 picks exactly the row built
            // from e. For example, two prices for station id "A" give two rows, both with
            // internalEESSID "A".
            data.get(data.size() - 1).setInternalEESSID(internalEESSID);
        }
        return data;
    }

    public List<GasolinePriceDTO> toEntity(List<GasolinePriceRoomData> datas) {
        List<GasolinePriceDTO> entities = new ArrayList<>();
        for (GasolinePriceRoomData e : datas) {
            entities.add(toEntity(e));
        }
        return entities;
    }

}
