/*
 * Converts a gas station's price history between org.json objects and GasStationHistoryDTO,
 * passing each nested history entry to GasolinesHistoryDAO in both directions. create sets the ID,
 * the internal ID and the lastUpdate text only when their keys hold non-null values. It always
 * installs a new history list, which is empty if the key is missing or null. serialize omits null
 * scalars and turns a non-null list into a JSON array in list order.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasStationHistoryDTO;
import com.valdador.domain.entities.GasolinesHistoryDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GasStationHistoryDAO {
    private static final String CONSTANT_GASSTATIONID = "gasStationID";
    private static final String CONSTANT_INTERNALEESSID = "internalEESSID";
    private static final String CONSTANT_LASTUPDATE = "lastUpdate";
    private static final String CONSTANT_GASOLINESHISTORY = "gasolinesHistory";

    private static GasStationHistoryDAO instance = new GasStationHistoryDAO();

    private GasStationHistoryDAO() {}

    public static GasStationHistoryDAO getInstance() {
        return instance;
    }

    public GasStationHistoryDTO create(JSONObject object) throws JSONException {
        GasStationHistoryDTO dto = new GasStationHistoryDTO();

        if (object.has(CONSTANT_GASSTATIONID) && !object.get(CONSTANT_GASSTATIONID).toString().equals("null")) {
            dto.setGasStationID(object.get(CONSTANT_GASSTATIONID).toString());
        }
        if (object.has(CONSTANT_INTERNALEESSID) && !object.get(CONSTANT_INTERNALEESSID).toString().equals("null")) {
            dto.setInternalEESSID(object.get(CONSTANT_INTERNALEESSID).toString());
        }
        // lastUpdate is kept as raw text with no date parsing, so any string passes through
        // unchanged.
        if (object.has(CONSTANT_LASTUPDATE) && !object.get(CONSTANT_LASTUPDATE).toString().equals("null")) {
            dto.setLastUpdate(object.get(CONSTANT_LASTUPDATE).toString());
        }
        // Created before the key check, so a missing or null history still leaves an empty list on
        // the DTO.
        ArrayList<GasolinesHistoryDTO> gasolineshistory = new ArrayList<GasolinesHistoryDTO>();
        if (object.has(CONSTANT_GASOLINESHISTORY) && !object.get(CONSTANT_GASOLINESHISTORY).toString().equals("null")) {
            // Either an array of objects or one bare object is accepted, and the bare object
            // becomes a single-element list. An array element that is not a JSONObject throws
            // ClassCastException.
            if (object.get(CONSTANT_GASOLINESHISTORY) instanceof JSONArray) {
                JSONArray gasolineshistoryArray = (JSONArray) object.get(CONSTANT_GASOLINESHISTORY);
                // Stops exactly at length, so an empty array yields an empty list.
                for (int i = 0; i != gasolineshistoryArray.length(); i++) {
                    JSONObject objectChild = (JSONObject) gasolineshistoryArray.get(i);
                    gasolineshistory.add(GasolinesHistoryDAO.getInstance().create(objectChild));
                }
            } else {
                JSONObject objectChild = (JSONObject) object.get(CONSTANT_GASOLINESHISTORY);
                gasolineshistory.add(GasolinesHistoryDAO.getInstance().create(objectChild));
            }
        }
        dto.setGasolinesHistory(gasolineshistory);
        return dto;
    }

    public JSONObject serialize(GasStationHistoryDTO dto) throws JSONException {
        JSONObject object = new JSONObject();

        if (dto.getGasStationID() != null) {
            object.put(CONSTANT_GASSTATIONID, dto.getGasStationID() == null ? JSONObject.NULL : dto.getGasStationID());
        }
        if (dto.getInternalEESSID() != null) {
            object.put(CONSTANT_INTERNALEESSID, dto.getInternalEESSID() == null ? JSONObject.NULL : dto.getInternalEESSID());
        }
        if (dto.getLastUpdate() != null) {
            object.put(CONSTANT_LASTUPDATE, dto.getLastUpdate() == null ? JSONObject.NULL : dto.getLastUpdate());
        }
        // A null history list omits the key entirely, while an empty list writes []. Each element
        // is serialized by GasolinesHistoryDAO in list order.
        if (dto.getGasolinesHistory() != null) {
            JSONArray jsonGasolinesHistory = new JSONArray();
            List<GasolinesHistoryDTO> attrGasolinesHistory = dto.getGasolinesHistory();
            for (GasolinesHistoryDTO auxDTO : attrGasolinesHistory) {
                jsonGasolinesHistory.put(GasolinesHistoryDAO.getInstance().serialize(auxDTO));
            }
            object.put(CONSTANT_GASOLINESHISTORY, jsonGasolinesHistory);
        }
        return object;
    }
}
