/*
 * Process-wide singleton that resolves a font name to a Typeface from the assets fonts folder and
 * keeps the result per name. getTypeface is synchronized, so concurrent callers share one map
 * safely.
 */
package com.valdador.app.analytics;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class FontCache {
    private static FontCache instance = new FontCache();
    private Map<String, Typeface> typefaces;

    private FontCache() {
        typefaces = new TreeMap<>();
    }

    public static FontCache getInstance(){
        return instance;
    }


    public synchronized Typeface getTypeface(Context context, String resName){
        if (!typefaces.containsKey(resName)) {
            AssetManager am = context.getAssets();
            String fileEndString = new String();
            try {
                String[] files = am.list("fonts");
                for (String fileName : files){
                    // Compares the file name without its extension, so "bold" finds
                    // fonts/bold.ttf. If several files match, the last one listed wins.
                    if (!(fileName == null || fileName.length() <= 0) && resName.equals(fileName.substring(0,fileName.lastIndexOf('.')))){
                        fileEndString = fileName;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A name with no matching asset caches Typeface.DEFAULT, so the folder is not listed
            // again for that name.
            Typeface typeface = fileEndString.length() > 0 ? Typeface.createFromAsset(am, "fonts/" + fileEndString) : Typeface.DEFAULT;
            typefaces.put(resName, typeface);
        }
        return typefaces.get(resName);
    }
}
