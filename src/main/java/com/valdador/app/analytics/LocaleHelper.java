package com.valdador.app.analytics;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The locale the app's resources are shown in, the first of the user's list from API 24.
     */
    public static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
