/*
 * Loads a bundled asset into one String, decoding it as UTF-8, so JSON shipped with the app can be
 * parsed.
 */
package com.valdador.datasource.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JsonHelper {

    /**
     * Returns the whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String readJsonFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop copies each chunk that read returns until it returns -1. For example, a
            // 10000-byte asset might come as 4096, 4096 and 1808 bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded in one step, so a multibyte character split across two chunks
            // is still decoded whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
