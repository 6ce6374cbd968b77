/*
 * Formats a float with at most two decimals and no trailing zeros, e.g. 3.50f gives 3.5.
 */
package com.valdador.app.analytics;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String formatDecimal(float number){
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(number);
    }
}
