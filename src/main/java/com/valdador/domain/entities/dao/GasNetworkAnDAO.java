/*
 * Converts gas-network records between org.json objects and GasNetworkAnDTO through one eagerly
 * created shared instance. create reads each known key only when it is present and not null, and
 * accepts numbers and booleans that arrive as strings. serialize writes back only non-null fields,
 * so both missing and null values are absent from the output rather than written as JSON null.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasNetworkAnDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class GasNetworkAnDAO {
    private static final String CONSTANT_NETWORKID = "networkID";
    private static final String CONSTANT_NAME = "name";
    private static final String CONSTANT_DISCOUNT = "discount";
    private static final String CONSTANT_PERCENTDISCOUNT = "percentDiscount";
    private static final String CONSTANT_FILTERED = "filtered";
    private static final String CONSTANT_LOGONAME = "logoName";

    /**
     * Created when the class loads; the class holds only constant keys, so this one instance
     * serves every caller.
     */
    private static GasNetworkAnDAO instance = new GasNetworkAnDAO();

    private GasNetworkAnDAO() {}

    public static GasNetworkAnDAO getInstance() {
        return instance;
    }

    public GasNetworkAnDTO create(JSONObject object) throws JSONException {
        GasNetworkAnDTO dto = new GasNetworkAnDTO();

        // Any value whose text is "null" is skipped. This covers JSONObject.NULL and also a
        // literal string "null", leaving the DTO field unset.
        if (object.has(CONSTANT_NETWORKID) && !object.get(CONSTANT_NETWORKID).toString().equals("null")) {
            dto.setNetworkID(object.get(CONSTANT_NETWORKID).toString());
        }
        if (object.has(CONSTANT_NAME) && !object.get(CONSTANT_NAME).toString().equals("null")) {
            dto.setName(object.get(CONSTANT_NAME).toString());
        }
        if (object.has(CONSTANT_DISCOUNT) && !object.get(CONSTANT_DISCOUNT).toString().equals("null")) {
            // Converting through String.valueOf accepts both numbers and numeric strings: 5
            // becomes "5" and then 5.0, and "7.5" gives 7.5. Non-numeric text throws
            // NumberFormatException, which is not a JSONException.
            dto.setDiscount(Double.valueOf(String.valueOf(object.get(CONSTANT_DISCOUNT))));
        }
        if (object.has(CONSTANT_FILTERED) && !object.get(CONSTANT_FILTERED).toString().equals("null")) {
            // A string is parsed case-insensitively, so "TRUE" gives true and "yes" gives false.
            // Any other type is cast to Boolean, so a number here throws ClassCastException.
            if (object.get(CONSTANT_FILTERED).getClass() == String.class) {
                dto.setFiltered(Boolean.parseBoolean((String) object.get(CONSTANT_FILTERED)));
            } else {
                dto.setFiltered((Boolean) object.get(CONSTANT_FILTERED));
            }
        }
        if (object.has(CONSTANT_PERCENTDISCOUNT) && !object.get(CONSTANT_PERCENTDISCOUNT).toString().equals("null")) {
            // Follows the same string-or-Boolean rule as filtered.
            if (object.get(CONSTANT_PERCENTDISCOUNT).getClass() == String.class) {
                dto.setPercentDiscount(Boolean.parseBoolean((String) object.get(CONSTANT_PERCENTDISCOUNT)));
            } else {
                dto.setPercentDiscount((Boolean) object.get(CONSTANT_PERCENTDISCOUNT));
            }
        }
        if (object.has(CONSTANT_LOGONAME) && !object.get(CONSTANT_LOGONAME).toString().equals("null")) {
            dto.setLogoName(object.get(CONSTANT_LOGONAME).toString());
        }
        return dto;
    }

    public JSONObject serialize(GasNetworkAnDTO dto) throws JSONException {
        JSONObject object = new JSONObject();

        // Because of the outer null check, the inner conditional always picks the value itself, so
        // a null field drops the key instead of writing JSON null.
        if (dto.getNetworkID() != null) {
            object.put(CONSTANT_NETWORKID, dto.getNetworkID() == null ? JSONObject.NULL : dto.getNetworkID());
        }
        if (dto.getName() != null) {
            object.put(CONSTANT_NAME, dto.getName() == null ? JSONObject.NULL : dto.getName());
        }
        if (dto.getDiscount() != null) {
            object.put(CONSTANT_DISCOUNT, dto.getDiscount() == null ? JSONObject.NULL : dto.getDiscount());
        }
        if (dto.getFiltered() != null) {
            object.put(CONSTANT_FILTERED, dto.getFiltered() == null ? JSONObject.NULL : dto.getFiltered());
        }
        if (dto.getPercentDiscount() != null) {
            object.put(CONSTANT_PERCENTDISCOUNT, dto.getPercentDiscount() == null ? JSONObject.NULL : dto.getPercentDiscount());
        }
        if (dto.getLogoName() != null) {
            object.put(CONSTANT_LOGONAME, dto.getLogoName() == null ? JSONObject.NULL : dto.getLogoName());
        }
        return object;
    }
}
