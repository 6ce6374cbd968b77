/*
 * Maps gasoline price records between JSON and GasolinePriceDTO through one shared instance.
 * create copies the gasID, price and updateDate keys into a new DTO, and serialize writes back
 * only the fields that are set, so absent values stay absent across a round trip.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasolinePriceDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class GasolinePriceDAO {
    private static GasolinePriceDAO instance = new GasolinePriceDAO();
    private static final String CONSTANT_GASID = "gasID";
    private static final String CONSTANT_PRICE = "price";
    private static final String CONSTANT_UPDATEDATE = "updateDate";

    private GasolinePriceDAO(){}

    public static GasolinePriceDAO getInstance() {
        return instance;
    }

    /**
     * A key that is missing, holds JSON null or holds the text "null" leaves the matching DTO
     * field unset, since the test compares the printed form.
     */
    public GasolinePriceDTO create(JSONObject responseJSON) throws JSONException {
       GasolinePriceDTO gasolinePrice = new GasolinePriceDTO();
       if (responseJSON.has(CONSTANT_GASID) && !responseJSON.get(CONSTANT_GASID).toString().equals("null")) {
           gasolinePrice.setGasID(responseJSON.get(CONSTANT_GASID).toString());
       }

       if (responseJSON.has(CONSTANT_PRICE) && !responseJSON.get(CONSTANT_PRICE).toString().equals("null")) {
           // Parsing the printed form accepts a number or a numeric string, so 1.459 and "1.459"
           // both give 1.459; other text throws NumberFormatException.
           gasolinePrice.setPrice(Double.valueOf(String.valueOf(responseJSON.get(CONSTANT_PRICE))));
       }

       if (responseJSON.has(CONSTANT_UPDATEDATE) && !responseJSON.get(CONSTANT_UPDATEDATE).toString().equals("null")) {
           gasolinePrice.setUpdateDate(responseJSON.get(CONSTANT_UPDATEDATE).toString());
       }
       return gasolinePrice;
    }

    /**
     * Null fields are omitted rather than written as JSON null, so a DTO with nothing set yields
     * an empty object.
     */
    public JSONObject serialize(GasolinePriceDTO gasolinePrice) throws JSONException {
        JSONObject responseJSON = new JSONObject();
        if (gasolinePrice.getGasID() != null) {
            responseJSON.put(CONSTANT_GASID, gasolinePrice.getGasID() == null ? JSONObject.NULL : gasolinePrice.getGasID());
        }
        if (gasolinePrice.getPrice() != null) {
            responseJSON.put(CONSTANT_PRICE, gasolinePrice.getPrice() == null ? JSONObject.NULL : gasolinePrice.getPrice());
        }
        if (gasolinePrice.getUpdateDate() != null) {
            responseJSON.put(CONSTANT_UPDATEDATE, gasolinePrice.getUpdateDate() == null ? JSONObject.NULL : gasolinePrice.getUpdateDate());
        }
        return responseJSON;
    }

}
