/*
 * Converts a list of gas stations held under the single key gasStations to and from
 * GasStationsDTO. Each station is handed to GasStationDAO, which also handles the nested prices
 * and promotions.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasStationsDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GasStationsDAO {
    private static final String CONSTANT_GASSTATIONS = "gasStations";

    private static GasStationsDAO instance = new GasStationsDAO();

    private GasStationsDAO() {
    }

    public static GasStationsDAO getInstance() {
        return instance;
    }

    public GasStationsDTO create(JSONObject object) throws JSONException {
        GasStationsDTO dto = new GasStationsDTO();

        // The list always ends up on the DTO, empty when the key is absent or null. A single
        // object instead of an array becomes a one-element list, and an exception from any one
        // station's parse aborts the whole call.
        ArrayList<GasStationDTO> gasstations = new ArrayList<>();
        if (object.has(CONSTANT_GASSTATIONS) && !object.get(CONSTANT_GASSTATIONS).toString().equals("null")) {
            if (object.get(CONSTANT_GASSTATIONS) instanceof JSONArray) {
                JSONArray gasstationsArray = (JSONArray) object.get(CONSTANT_GASSTATIONS);
                for (int i = 0; i != gasstationsArray.length(); i++) {
                    JSONObject objectChild = (JSONObject) gasstationsArray.get(i);
                    gasstations.add(GasStationDAO.getInstance().create(objectChild));
                }
            } else {
                JSONObject objectChild = (JSONObject) object.get(CONSTANT_GASSTATIONS);
                gasstations.add(GasStationDAO.getInstance().create(objectChild));
            }
        }
        dto.setGasStations(gasstations);
        return dto;
    }

    public JSONObject serialize(GasStationsDTO dto) throws JSONException {
        JSONObject object = new JSONObject();

        // A null list leaves the key out; otherwise the stations are written as an array in list
        // order.
        if (dto.getGasStations() != null) {
            JSONArray jsonGasStations = new JSONArray();
            List<GasStationDTO> attrGasStations = dto.getGasStations();
            for (GasStationDTO auxDTO : attrGasStations) {
                jsonGasStations.put(GasStationDAO.getInstance().serialize(auxDTO));
            }
            object.put(CONSTANT_GASSTATIONS, jsonGasStations);
        }
        return object;
    }
}
