/*
 * Converts gas stations between org.json objects and GasStationDTO, delegating each nested price
 * entry to GasolinePriceDAO and each promotion to PromotionAnDAO. GasStationsDAO uses this class
 * for each element of a station list. create fills scalar fields only for keys present with
 * non-null values, and always gives the DTO fresh price and promotion lists, which are empty when
 * the key is missing or null. serialize writes non-null scalars, turns each list into a JSON array
 * in list order, and writes both specific-discount keys on every call.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasolinePriceDTO;
import com.valdador.domain.entities.PromotionAnDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GasStationDAO {
    private static final String CONSTANT_GASSTATIONID = "gasStationID";
    private static final String CONSTANT_INTERNALEESSID = "internalEESSID";
    private static final String CONSTANT_NAME = "name";
    private static final String CONSTANT_NETWORKID = "networkID";
    private static final String CONSTANT_TIMETABLE = "timetable";
    private static final String CONSTANT_LATITUDE = "latitude";
    private static final String CONSTANT_LONGITUDE = "longitude";
    private static final String CONSTANT_DISTANCETOPOINT = "distanceToPoint";
    private static final String CONSTANT_LOGONAME = "logoName";
    private static final String CONSTANT_GASOLINESPRICE = "gasolinesPrice";
    /**
     * The JSON key is "promotions", while the DTO accessors use the name PromotionsAn.
     */
    private static final String CONSTANT_PROMOTIONSAN = "promotions";
    private static final String CONSTANT_SPECIFIC_DISCOUNT = "specificDiscount";
    private static final String CONSTANT_IS_PERCENT_SPECIFIC_DISCOUNT = "isSpecificPercentDiscount";

    private static GasStationDAO instance = new GasStationDAO();

    private GasStationDAO() {
    }

    public static GasStationDAO getInstance() {
        return instance;
    }

    public GasStationDTO create(JSONObject object) throws JSONException {
        GasStationDTO dto = new GasStationDTO();

        if (object.has(CONSTANT_GASSTATIONID) && !object.get(CONSTANT_GASSTATIONID).toString().equals("null")) {
            dto.setGasStationID(object.get(CONSTANT_GASSTATIONID).toString());
        }
        if (object.has(CONSTANT_INTERNALEESSID) && !object.get(CONSTANT_INTERNALEESSID).toString().equals("null")) {
            dto.setInternalEESSID(object.get(CONSTANT_INTERNALEESSID).toString());
        }
        if (object.has(CONSTANT_NAME) && !object.get(CONSTANT_NAME).toString().equals("null")) {
            dto.setName(object.get(CONSTANT_NAME).toString());
        }
        if (object.has(CONSTANT_NETWORKID) && !object.get(CONSTANT_NETWORKID).toString().equals("null")) {
            dto.setNetworkID(object.get(CONSTANT_NETWORKID).toString());
        }
        if (object.has(CONSTANT_TIMETABLE) && !object.get(CONSTANT_TIMETABLE).toString().equals("null")) {
            dto.setTimetable(object.get(CONSTANT_TIMETABLE).toString());
        }
        if (object.has(CONSTANT_LATITUDE) && !object.get(CONSTANT_LATITUDE).toString().equals("null")) {
            // Latitude, longitude and distance accept JSON numbers or numeric strings, for example
            // "40.4" becomes 40.4. Other text throws NumberFormatException.
            dto.setLatitude(Double.valueOf(String.valueOf(object.get(CONSTANT_LATITUDE))));
        }
        if (object.has(CONSTANT_LONGITUDE) && !object.get(CONSTANT_LONGITUDE).toString().equals("null")) {
            dto.setLongitude(Double.valueOf(String.valueOf(object.get(CONSTANT_LONGITUDE))));
        }
        if (object.has(CONSTANT_DISTANCETOPOINT) && !object.get(CONSTANT_DISTANCETOPOINT).toString().equals("null")) {
            dto.setDistanceToPoint(Double.valueOf(String.valueOf(object.get(CONSTANT_DISTANCETOPOINT))));
        }
        if (object.has(CONSTANT_LOGONAME) && !object.get(CONSTANT_LOGONAME).toString().equals("null")) {
            dto.setLogoName(object.get(CONSTANT_LOGONAME).toString());
        }
        // The list is created before the key check, so the DTO receives an empty list rather than
        // null when prices are absent or null.
        ArrayList<GasolinePriceDTO> gasolinesprice = new ArrayList<>();
        if (object.has(CONSTANT_GASOLINESPRICE) && !object.get(CONSTANT_GASOLINESPRICE).toString().equals("null")) {
            // Accepts either an array or a single object, and a lone object becomes a one-element
            // list. Every array element must be a JSONObject, otherwise the cast throws
            // ClassCastException.
            if (object.get(CONSTANT_GASOLINESPRICE) instanceof JSONArray) {
                JSONArray gasolinespriceArray = (JSONArray) object.get(CONSTANT_GASOLINESPRICE);
                // The != bound visits indices 0 to length-1, and an empty array adds nothing.
                for (int i = 0; i != gasolinespriceArray.length(); i++) {
                    JSONObject objectChild = (JSONObject) gasolinespriceArray.get(i);
                    gasolinesprice.add(GasolinePriceDAO.getInstance().create(objectChild));
                }
            } else {
                JSONObject objectChild = (JSONObject) object.get(CONSTANT_GASOLINESPRICE);
                gasolinesprice.add(GasolinePriceDAO.getInstance().create(objectChild));
            }
        }
        dto.setGasolinesPrice(gasolinesprice);
        ArrayList<PromotionAnDTO> promotionsan = new ArrayList<>();
        // Promotions follow the same array-or-single-object rule as prices, and each one is parsed
        // by PromotionAnDAO.
        if (object.has(CONSTANT_PROMOTIONSAN) && !object.get(CONSTANT_PROMOTIONSAN).toString().equals("null")) {
            if (object.get(CONSTANT_PROMOTIONSAN) instanceof JSONArray) {
                JSONArray promotionsanArray = (JSONArray) object.get(CONSTANT_PROMOTIONSAN);
                for (int i = 0; i != promotionsanArray.length(); i++) {
                    JSONObject objectChild = (JSONObject) promotionsanArray.get(i);
                    promotionsan.add(PromotionAnDAO.getInstance().create(objectChild));
                }
            } else {
                JSONObject objectChild = (JSONObject) object.get(CONSTANT_PROMOTIONSAN);
                promotionsan.add(PromotionAnDAO.getInstance().create(objectChild));
            }
        }
        dto.setPromotionsAn(promotionsan);

        if (object.has(CONSTANT_SPECIFIC_DISCOUNT) && !object.get(CONSTANT_SPECIFIC_DISCOUNT).toString().equals("null")) {
            // Assigned straight to the public field rather than through a setter. Numeric strings
            // are accepted here as they are for the coordinates.
            dto.specificDiscount = Double.valueOf(String.valueOf(object.get(CONSTANT_SPECIFIC_DISCOUNT)));
        }

        if (object.has(CONSTANT_IS_PERCENT_SPECIFIC_DISCOUNT) && !object.get(CONSTANT_IS_PERCENT_SPECIFIC_DISCOUNT).toString().equals("null")) {
            // Any value is turned into text first, so only "true" in any letter case yields true.
            // For example, 1 becomes "1" and gives false, and a JSON true becomes "true" and gives
            // true.
            dto.isSpecificPercentDiscount = Boolean.valueOf(String.valueOf(object.get(CONSTANT_IS_PERCENT_SPECIFIC_DISCOUNT)));
        }

        return dto;
    }

    public JSONObject serialize(GasStationDTO dto) throws JSONException {
        JSONObject object = new JSONObject();

        if (dto.getGasStationID() != null) {
            object.put(CONSTANT_GASSTATIONID, dto.getGasStationID() == null ? JSONObject.NULL : dto.getGasStationID());
        }
        if (dto.getInternalEESSID() != null) {
            object.put(CONSTANT_INTERNALEESSID, dto.getInternalEESSID() == null ? JSONObject.NULL : dto.getInternalEESSID());
        }
        if (dto.getName() != null) {
            object.put(CONSTANT_NAME, dto.getName() == null ? JSONObject.NULL : dto.getName());
        }
        if (dto.getNetworkID() != null) {
            object.put(CONSTANT_NETWORKID, dto.getNetworkID() == null ? JSONObject.NULL : dto.getNetworkID());
        }
        if (dto.getTimetable() != null) {
            object.put(CONSTANT_TIMETABLE, dto.getTimetable() == null ? JSONObject.NULL : dto.getTimetable());
        }
        if (dto.getLatitude() != null) {
            object.put(CONSTANT_LATITUDE, dto.getLatitude() == null ? JSONObject.NULL : dto.getLatitude());
        }
        if (dto.getLongitude() != null) {
            object.put(CONSTANT_LONGITUDE, dto.getLongitude() == null ? JSONObject.NULL : dto.getLongitude());
        }
        if (dto.getDistanceToPoint() != null) {
            object.put(CONSTANT_DISTANCETOPOINT, dto.getDistanceToPoint() == null ? JSONObject.NULL : dto.getDistanceToPoint());
        }
        if (dto.getLogoName() != null) {
            object.put(CONSTANT_LOGONAME, dto.getLogoName() == null ? JSONObject.NULL : dto.getLogoName());
        }
        // A null list is left out, an empty list becomes an empty JSON array, and element order is
        // kept.
        if (dto.getGasolinesPrice() != null) {
            JSONArray jsonGasolinesPrice = new JSONArray();
            List<GasolinePriceDTO> attrGasolinesPrice = dto.getGasolinesPrice();
            for (GasolinePriceDTO auxDTO : attrGasolinesPrice) {
                jsonGasolinesPrice.put(GasolinePriceDAO.getInstance().serialize(auxDTO));
            }
            object.put(CONSTANT_GASOLINESPRICE, jsonGasolinesPrice);
        }
        if (dto.getPromotionsAn() != null) {
            JSONArray jsonPromotionsAn = new JSONArray();
            List<PromotionAnDTO> attrPromotionsAn = dto.getPromotionsAn();
            for (PromotionAnDTO auxDTO : attrPromotionsAn) {
                jsonPromotionsAn.put(PromotionAnDAO.getInstance().serialize(auxDTO));
            }
            object.put(CONSTANT_PROMOTIONSAN, jsonPromotionsAn);
        }

        // These two keys are put on every call without the null guard used for the other fields.
        // create reads them back under the same key names.
        object.put(CONSTANT_SPECIFIC_DISCOUNT, dto.specificDiscount);

        object.put(CONSTANT_IS_PERCENT_SPECIFIC_DISCOUNT, dto.isSpecificPercentDiscount);

        return object;
    }
}
