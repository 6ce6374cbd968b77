/*
 * Reads a JSON asset named fileName plus ".json" and parses it with Gson into
 * GasStationsInRouteData, using a Double adapter that turns comma decimals into numbers. The
 * enum's single constant is the shared loader, and each call builds its own Gson. Asset text that
 * comes back null is logged and gives a null result, so callers must handle null.
 */
package com.valdador.datasource.dataproviders.local.loader;

import android.content.Context;
import android.util.Log;

import com.valdador.datasource.helper.JsonHelper;
import com.valdador.datasource.model.GasStationsInRouteData;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public enum JSONDataLoader {
    INSTANCE;

    public GasStationsInRouteData getGasStationsInRoute(Context context, String fileName) {
        String jsonString = JsonHelper.readJsonFromAssets(context, fileName + ".json");
        if (jsonString != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Accepts decimals written with a comma as well as with a dot
            gsonBuilder.registerTypeAdapter(Double.class, new TypeAdapter<Double>() {
                @Override
                public Double read(JsonReader in) throws IOException {
                    // A JSON null is consumed and mapped to a null Double instead of being parsed.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // nextString accepts both quoted strings and bare JSON numbers, so 1.5 and
                    // "1,5" both reach the parse below.
                    String input = in.nextString();
                    try {
                        // Example: "1,599" becomes "1.599" and parses to 1.599. Text such as "n/a"
                        // throws and is returned as null rather than failing the whole document.
                        return Double.valueOf(input.replace(",", "."));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }

                @Override
                public void write(JsonWriter out, Double value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    // Output always uses the dot form, so serialised values never contain comma
                    // decimals.
                    out.value(value);
                }

            });
            return gsonBuilder.create().fromJson(jsonString, GasStationsInRouteData.class);
        } else {
            Log.d(JSONDataLoader.class.getSimpleName(), "Error loading " + fileName + ".json");
            return null;
        }
    }
}
