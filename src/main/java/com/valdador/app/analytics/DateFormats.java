/*
 * Lazily creates three shared SimpleDateFormat instances and offers parse, reformat and
 * calendar-to-string helpers around them. formatCalendar writes the same dd/MM/yyyy shape that
 * parseDate reads, so its output can be parsed back. Parse failures never throw here; they give
 * null or the input text.
 */
package com.valdador.app.analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormats {
    public static SimpleDateFormat shortDateFormat;
    public static SimpleDateFormat longDateFormat;
    public static SimpleDateFormat numericDateFormat;

    public static SimpleDateFormat getNumericDateFormat() {
        if (numericDateFormat == null){
            numericDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        }
        return numericDateFormat;
    }

    public static SimpleDateFormat getShortDateFormat() {
        if (shortDateFormat == null){
            shortDateFormat = new SimpleDateFormat("dd MMM");
        }
        return shortDateFormat;
    }

    public static SimpleDateFormat getLongDateFormat() {
        if (longDateFormat == null){
            // Pinned to Locale.US so month abbreviations stay English; the short and numeric
            // formats use the device locale.
            longDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        }
        return longDateFormat;
    }

    public static Date parseDate(String dateString) {
        // Changes the process-wide default zone before parsing. A SimpleDateFormat takes the
        // default zone when it is constructed, so the numeric format parses in CET only if it is
        // first created after this line has run.
        TimeZone.setDefault(TimeZone.getTimeZone("CET"));
        Date date = null;
        try {
            date = getNumericDateFormat().parse(dateString);
        } catch (ParseException e) {
        }
        return date;
    }

    public static String reformatDate(String dateString, SimpleDateFormat parsingDateFormat, SimpleDateFormat outputFormat){
        Date date = null;
        try {
            date = parsingDateFormat.parse(dateString);
        } catch (ParseException e) {
        }
        // Input that cannot be parsed is returned unchanged rather than as null.
        return date != null ? outputFormat.format(date) : dateString;
    }

    public static String formatCalendar(Calendar calendar){
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. %02d pads to two digits, so month index 0
        // prints as 01.
        int m = calendar.get(Calendar.MONTH)+1;
        int y = calendar.get(Calendar.YEAR);
        return String.format(Locale.US,"%02d/%02d/%04d", d,m,y);
    }
}
