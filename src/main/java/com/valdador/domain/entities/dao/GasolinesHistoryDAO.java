/*
 * Builds and writes a gas's price history, which is a gasID plus a list of entries, each converted
 * by the shared GasolineHistoryDAO instance. create walks the gasolineHistory value and delegates
 * every element, and serialize mirrors it by delegating each DTO entry back into a JSON array in
 * list order.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasolineHistoryDTO;
import com.valdador.domain.entities.GasolinesHistoryDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GasolinesHistoryDAO {
    /**
     * Created once at class load and shared by all callers; the other fields are fixed key names.
     */
    private static GasolinesHistoryDAO instance = new GasolinesHistoryDAO();
    private static final String CONSTANT_GASID = "gasID";
    private static final String CONSTANT_GASOLINEHISTORY = "gasolineHistory";

    private GasolinesHistoryDAO(){}

    public static GasolinesHistoryDAO getInstance() {
        return instance;
    }

    public GasolinesHistoryDTO create(JSONObject responseJSON) throws JSONException {
       GasolinesHistoryDTO gasolinesHistory = new GasolinesHistoryDTO();
       if (responseJSON.has(CONSTANT_GASID) && !responseJSON.get(CONSTANT_GASID).toString().equals("null")) {
           gasolinesHistory.setGasID(responseJSON.get(CONSTANT_GASID).toString());
       }

         // This list is set on the DTO whatever the input, so a missing or null gasolineHistory
         // key yields an empty list rather than null.
         ArrayList<GasolineHistoryDTO> gasolineHistories = new ArrayList<GasolineHistoryDTO>();
       if (responseJSON.has(CONSTANT_GASOLINEHISTORY) && !responseJSON.get(CONSTANT_GASOLINEHISTORY).toString().equals("null")) {
         if ( responseJSON.get(CONSTANT_GASOLINEHISTORY) instanceof JSONArray) {
             JSONArray gasolineHistoryArray = (JSONArray) responseJSON.get(CONSTANT_GASOLINEHISTORY);
             // Elements are read in index order and each must be a JSON object; any other element
             // type makes the cast throw ClassCastException.
             for (int i = 0; i != gasolineHistoryArray.length(); i ++) {
                 JSONObject gasolineHistoryJSON = (JSONObject) gasolineHistoryArray.get(i);
                 gasolineHistories.add(GasolineHistoryDAO.getInstance().create(gasolineHistoryJSON));
             }
         } else {
             // a single object is accepted in place of an array
             gasolineHistories.add(GasolineHistoryDAO.getInstance().create((JSONObject) responseJSON.get(CONSTANT_GASOLINEHISTORY)));
         }
       }
       gasolinesHistory.setGasolineHistory(gasolineHistories);
       return gasolinesHistory;
    }

    /**
     * gasID is written only when set; the history is written whenever the list is non-null, so an
     * empty list becomes [] while a null list drops the key.
     */
    public JSONObject serialize(GasolinesHistoryDTO gasolinesHistory) throws JSONException {
        JSONObject responseJSON = new JSONObject();
        if (gasolinesHistory.getGasID() != null) {
            responseJSON.put(CONSTANT_GASID, gasolinesHistory.getGasID() == null ? JSONObject.NULL : gasolinesHistory.getGasID());
        }
        if (gasolinesHistory.getGasolineHistory() != null) {
            JSONArray gasolineHistoryArray = new JSONArray();
            for (GasolineHistoryDTO gasolineHistoryDTO : gasolinesHistory.getGasolineHistory()) {
                gasolineHistoryArray.put(GasolineHistoryDAO.getInstance().serialize(gasolineHistoryDTO));
            }
            responseJSON.put(CONSTANT_GASOLINEHISTORY, gasolineHistoryArray);
        }
        return responseJSON;
    }

}
