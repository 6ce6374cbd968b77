/*
 * Converts a gasNetworks payload to and from NetworksDTO, handing each network entry to the shared
 * GasNetworkAnDAO instance. create collects the entries into a list and serialize turns that list
 * back into a JSON array in the same order.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.NetworksDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworksDAO {
    /**
     * Created once at class load; with only constant keys beside it, the object holds no per-call
     * state.
     */
    private static NetworksDAO instance = new NetworksDAO();
    private static final String CONSTANT_GASNETWORKS = "gasNetworks";

    private NetworksDAO(){}

    public static NetworksDAO getInstance() {
        return instance;
    }

    public NetworksDTO create(JSONObject responseJSON) throws JSONException {
       NetworksDTO networks = new NetworksDTO();
       // Set on the DTO even when the key is missing or null, so callers get an empty list, never
       // null.
       ArrayList<GasNetworkAnDTO> gasNetworkAns = new ArrayList<GasNetworkAnDTO>();
       if (responseJSON.has(CONSTANT_GASNETWORKS) && !responseJSON.get(CONSTANT_GASNETWORKS).toString().equals("null")) {
         if ( responseJSON.get(CONSTANT_GASNETWORKS) instanceof JSONArray) {
             JSONArray gasNetworkArray = (JSONArray) responseJSON.get(CONSTANT_GASNETWORKS);
             for (int i = 0; i != gasNetworkArray.length(); i ++) {
                 // A non-object element makes this cast throw ClassCastException, aborting the
                 // whole conversion.
                 JSONObject gasNetworkJSON = (JSONObject) gasNetworkArray.get(i);
                 gasNetworkAns.add(GasNetworkAnDAO.getInstance().create(gasNetworkJSON));
             }
         } else {
             // a single object is accepted in place of an array
             gasNetworkAns.add(GasNetworkAnDAO.getInstance().create((JSONObject) responseJSON.get(CONSTANT_GASNETWORKS)));
         }
       }
       networks.setGasNetworks(gasNetworkAns);
       return networks;
    }

    public JSONObject serialize(NetworksDTO networks) throws JSONException {
        JSONObject responseJSON = new JSONObject();
        // A null list omits the key entirely, while an empty list is written as [].
        if (networks.getGasNetworks() != null) {
            JSONArray gasNetworkArray = new JSONArray();
            for (GasNetworkAnDTO gasNetworkAnDTO : networks.getGasNetworks()) {
                gasNetworkArray.put(GasNetworkAnDAO.getInstance().serialize(gasNetworkAnDTO));
            }
            responseJSON.put(CONSTANT_GASNETWORKS, gasNetworkArray);
        }
        return responseJSON;
    }

}
