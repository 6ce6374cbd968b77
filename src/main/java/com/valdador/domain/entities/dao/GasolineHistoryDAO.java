/*
 * Converts a single history point, made of a price and an update date, between org.json objects
 * and GasolineHistoryDTO through one shared, eagerly built instance. Null values are dropped in
 * both directions.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasolineHistoryDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class GasolineHistoryDAO {
    private static final String CONSTANT_PRICE = "price";
    private static final String CONSTANT_UPDATEDATE = "updateDate";

    private static GasolineHistoryDAO instance = new GasolineHistoryDAO();

    private GasolineHistoryDAO() {}

    public static GasolineHistoryDAO getInstance() {
        return instance;
    }

    public GasolineHistoryDTO create(JSONObject object) throws JSONException {
        GasolineHistoryDTO dto = new GasolineHistoryDTO();

        if (object.has(CONSTANT_PRICE) && !object.get(CONSTANT_PRICE).toString().equals("null")) {
            // The price may arrive as a number or a numeric string, for example "1.459" gives
            // 1.459. Non-numeric text throws NumberFormatException.
            dto.setPrice(Double.valueOf(String.valueOf(object.get(CONSTANT_PRICE))));
        }
        if (object.has(CONSTANT_UPDATEDATE) && !object.get(CONSTANT_UPDATEDATE).toString().equals("null")) {
            dto.setUpdateDate(object.get(CONSTANT_UPDATEDATE).toString());
        }
        return dto;
    }

    public JSONObject serialize(GasolineHistoryDTO dto) throws JSONException {
        JSONObject object = new JSONObject();

        // Only non-null values are written, so a DTO without a price produces an object without a
        // price key.
        if (dto.getPrice() != null) {
            object.put(CONSTANT_PRICE, dto.getPrice() == null ? JSONObject.NULL : dto.getPrice());
        }
        if (dto.getUpdateDate() != null) {
            object.put(CONSTANT_UPDATEDATE, dto.getUpdateDate() == null ? JSONObject.NULL : dto.getUpdateDate());
        }
        return object;
    }
}
