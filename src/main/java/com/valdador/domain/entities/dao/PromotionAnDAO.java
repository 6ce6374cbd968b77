/*
 * Maps promotion records between JSON and PromotionAnDTO for six string fields: promotionID,
 * gasStationID, promotionText, promotionImage, promotionCode and promotionTextExtra. create copies
 * each present, non-null key independently into a new DTO, and serialize writes back only the
 * fields that are set under the same key names, so unset fields stay unset.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.PromotionAnDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class PromotionAnDAO {
    /**
     * Created once at class load and returned by getInstance; the other fields are fixed key
     * names.
     */
    private static PromotionAnDAO instance = new PromotionAnDAO();
    private static final String CONSTANT_PROMOTIONID = "promotionID";
    private static final String CONSTANT_GASSTATIONID = "gasStationID";
    private static final String CONSTANT_PROMOTIONTEXT = "promotionText";
    private static final String CONSTANT_PROMOTIONIMAGE = "promotionImage";
    private static final String CONSTANT_PROMOTIONCODE = "promotionCode";
    private static final String CONSTANT_PROMOTIONTEXTEXTRA = "promotionTextExtra";

    private PromotionAnDAO(){}

    public static PromotionAnDAO getInstance() {
        return instance;
    }

    /**
     * Fields are read independently, so a payload with only some keys still produces a DTO with
     * the rest left unset.
     */
    public PromotionAnDTO create(JSONObject responseJSON) throws JSONException {
       PromotionAnDTO promotionAN = new PromotionAnDTO();
       if (responseJSON.has(CONSTANT_PROMOTIONID) && !responseJSON.get(CONSTANT_PROMOTIONID).toString().equals("null")) {
           // Every value is stored as its printed text, so a numeric promotionID such as 17
           // becomes the string "17".
           promotionAN.setPromotionID(responseJSON.get(CONSTANT_PROMOTIONID).toString());
       }

       if (responseJSON.has(CONSTANT_GASSTATIONID) && !responseJSON.get(CONSTANT_GASSTATIONID).toString().equals("null")) {
           promotionAN.setGasStationID(responseJSON.get(CONSTANT_GASSTATIONID).toString());
       }

       if (responseJSON.has(CONSTANT_PROMOTIONTEXT) && !responseJSON.get(CONSTANT_PROMOTIONTEXT).toString().equals("null")) {
           promotionAN.setPromotionText(responseJSON.get(CONSTANT_PROMOTIONTEXT).toString());
       }

       // A value that is JSON null or the literal text "null" is treated as absent.
       if (responseJSON.has(CONSTANT_PROMOTIONIMAGE) && !responseJSON.get(CONSTANT_PROMOTIONIMAGE).toString().equals("null")) {
           promotionAN.setPromotionImage(responseJSON.get(CONSTANT_PROMOTIONIMAGE).toString());
       }

       // A code sent as a JSON string keeps its exact text, such as the leading zeros in "007".
       if (responseJSON.has(CONSTANT_PROMOTIONCODE) && !responseJSON.get(CONSTANT_PROMOTIONCODE).toString().equals("null")) {
           promotionAN.setPromotionCode(responseJSON.get(CONSTANT_PROMOTIONCODE).toString());
       }

       if (responseJSON.has(CONSTANT_PROMOTIONTEXTEXTRA) && !responseJSON.get(CONSTANT_PROMOTIONTEXTEXTRA).toString().equals("null")) {
           promotionAN.setPromotionTextExtra(responseJSON.get(CONSTANT_PROMOTIONTEXTEXTRA).toString());
       }
       return promotionAN;
    }

    /**
     * Each getter result that is null is skipped rather than written as JSON null, so the output
     * only has keys for fields the DTO holds.
     */
    public JSONObject serialize(PromotionAnDTO promotionAN) throws JSONException {
        JSONObject responseJSON = new JSONObject();
        if (promotionAN.getPromotionID() != null) {
            responseJSON.put(CONSTANT_PROMOTIONID, promotionAN.getPromotionID() == null ? JSONObject.NULL : promotionAN.getPromotionID());
        }
        if (promotionAN.getGasStationID() != null) {
            responseJSON.put(CONSTANT_GASSTATIONID, promotionAN.getGasStationID() == null ? JSONObject.NULL : promotionAN.getGasStationID());
        }
        if (promotionAN.getPromotionText() != null) {
            responseJSON.put(CONSTANT_PROMOTIONTEXT, promotionAN.getPromotionText() == null ? JSONObject.NULL : promotionAN.getPromotionText());
        }
        if (promotionAN.getPromotionImage() != null) {
            responseJSON.put(CONSTANT_PROMOTIONIMAGE, promotionAN.getPromotionImage() == null ? JSONObject.NULL : promotionAN.getPromotionImage());
        }
        if (promotionAN.getPromotionCode() != null) {
            responseJSON.put(CONSTANT_PROMOTIONCODE, promotionAN.getPromotionCode() == null ? JSONObject.NULL : promotionAN.getPromotionCode());
        }
        if (promotionAN.getPromotionTextExtra() != null) {
            responseJSON.put(CONSTANT_PROMOTIONTEXTEXTRA, promotionAN.getPromotionTextExtra() == null ? JSONObject.NULL : promotionAN.getPromotionTextExtra());
        }
        return responseJSON;
    }

}
