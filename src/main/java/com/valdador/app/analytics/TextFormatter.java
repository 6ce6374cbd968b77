package com.valdador.app.analytics;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.DimenRes;

/**
 * Text helpers for station names, prices and labels. The Spannables are mutable, so callers can
 * add their own colour span.
 */
public class TextFormatter {

    /**
     * Capitalises each word: "repsol avda. de la paz" gives "Repsol Avda. De La Paz".
     */
    public static String capitalize(String text) {
        StringBuilder result = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return result.toString();
    }

    public static String formatName(String text) {
        return capitalize(text);
    }

    /**
     * A price such as "1.459" with its last digit, the third decimal, at the given size, as on
     * the stations' price boards.
     */
    public static Spannable formatPriceText(Context context, String price, @DimenRes int sizeRes) {
        SpannableString text = new SpannableString(price);
        if (price.length() > 1) {
            text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes)),
                    price.length() - 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static Spannable formatPrice(Context context, String price, @DimenRes int sizeRes) {
        return formatPriceText(context, price, sizeRes);
    }

    /**
     * The whole text at the given size.
     */
    public static Spannable formatWithSize(Context context, String text, @DimenRes int sizeRes) {
        SpannableString sized = new SpannableString(text);
        sized.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes)),
                0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sized;
    }

    public static Spannable formatLabelText(Context context, String text, @DimenRes int sizeRes) {
        return formatWithSize(context, text, sizeRes);
    }

    public static Spannable formatWithoutPrice(Context context, String text, @DimenRes int sizeRes) {
        return formatWithSize(context, text, sizeRes);
    }
}
