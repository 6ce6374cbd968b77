package com.valdador.datasource.dataproviders.local.loader;

import android.content.Context;
import android.util.Log;

import com.valdador.datasource.helper.JsonHelper;
import com.valdador.datasource.model.GasStationsInRouteData;

import i.d.e.a0.a;
import i.d.e.a0.b;
import i.d.e.a0.c;
import i.d.e.g_2;
import i.d.e.v;

import java.io.IOException;

public enum JSONDataLoader {
    INSTANCE;

    /**
     * Reads "<fileName>.json" from assets, so pass the name without the extension. Returns null
     * when the asset cannot be read.
     */
    public GasStationsInRouteData getGasStationsInRoute(Context context, String fileName) {
        String jsonString = JsonHelper.readJsonFromAssets(context, fileName + ".json");
        if (jsonString != null) {
            g_2 gsonBuilder = new g_2();
            // Accepts decimals written with a comma as well as with a dot
            gsonBuilder.c(Double.class, new v<Double>() {
                @Override
                public Double read(a in) throws IOException {
                    // A JSON null is consumed and maps to a null Double.
                    if (in.Q0() == b.NULL) {
                        in.C0();
                        return null;
                    }
                    String input = in.O0();
                    // Replacing the comma gives "1,459" -> 1.459. Text that still isn't a number
                    // becomes null instead of aborting the whole parse.
                    try {
                        return Double.valueOf(input.replace(",", "."));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }

                @Override
                public void write(c out, Double value) throws IOException {
                    if (value == null) {
                        out.h0();
                        return;
                    }
                    out.S0(value);
                }

            });
            return gsonBuilder.b().i(jsonString, GasStationsInRouteData.class);
        } else {
            Log.d(JSONDataLoader.class.getSimpleName(), "Error loading " + fileName + ".json");
            return null;
        }
    }
}
