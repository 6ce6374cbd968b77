/*
 * Turns a list of GasolinePriceRoomData into a JSON string and back with Gson, building a new Gson
 * instance on every call.
 */
package com.valdador.datasource.dataproviders.local.room.converter;

import com.valdador.datasource.dataproviders.local.room.data.GasolinePriceRoomData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GasolinePriceConverter {
    public static String fromGasolinePriceList(List<GasolinePriceRoomData> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<GasolinePriceRoomData> toGasolinePriceList(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // GasolinePriceRoomData objects instead of plain maps.
        Type listType = new TypeToken<List<GasolinePriceRoomData>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, listType);
    }
}
