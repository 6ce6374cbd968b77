/*
 * Keeps a short most-recent-first list of picked addresses. getSavedAddresses parses the stored
 * JSON into a fresh list on each call, and saveAddress reads that list, edits it and writes the
 * whole list back as JSON. Both methods are synchronized on the one shared instance, so a save
 * cannot interleave with another save or read made through this class.
 */
package com.valdador.app.managers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valdador.app.custommodel.AddressSearchResultDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses picked in the address search, newest first, kept as a JSON array in
 * AdsPreferences' historicSearches.
 */
public class AddressHistoryStore {

    private static final int MAX_ADDRESSES = 10;

    private final Gson gson = new Gson();

    private static class InstanceHolder {
        public static final AddressHistoryStore INSTANCE = new AddressHistoryStore();
    }

    private AddressHistoryStore() {
    }

    public static AddressHistoryStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Puts the address first. An older entry with the same name is dropped, and the oldest go
     * once there are more than MAX_ADDRESSES.
     */
    public synchronized void saveAddress(Context context, AddressSearchResultDTO address) {
        List<AddressSearchResultDTO> addresses = getSavedAddresses(context);
        // The loop walks backwards so that remove(i) never shifts an entry not yet visited. Names
        // match case-insensitively, and two entries whose display names are both empty count as
        // the same.
        for (int i = addresses.size() - 1; i >= 0; i--) {
            if (addresses.get(i).getDisplayName().equalsIgnoreCase(address.getDisplayName())) {
                addresses.remove(i);
            }
        }
        addresses.add(0, address);
        // With 10 saved and a new name, the list holds 11 after the insert and the last (oldest)
        // entry is dropped.
        while (addresses.size() > MAX_ADDRESSES) {
            addresses.remove(addresses.size() - 1);
        }
        AdsPreferences.getInstance(context).setHistoricSearches(gson.toJson(addresses));
    }

    public synchronized List<AddressSearchResultDTO> getSavedAddresses(Context context) {
        List<AddressSearchResultDTO> addresses = null;
        try {
            // A parse failure is only logged, so the caller still gets an empty, modifiable list
            // rather than an exception.
            addresses = gson.fromJson(AdsPreferences.getInstance(context).getHistoricSearches(),
                    new TypeToken<ArrayList<AddressSearchResultDTO>>() {}.getType());
        } catch (JsonParseException e) {
            Log.e("AddressHistoryStore", e.getMessage() != null ? e.getMessage() : "json exception");
        }
        return addresses != null ? addresses : new ArrayList<AddressSearchResultDTO>();
    }
}
