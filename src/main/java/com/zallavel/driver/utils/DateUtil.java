/*
 * Converts between day strings in yyyy-MM-dd form, HH:mm clock times and epoch milliseconds. It
 * always uses the US locale and the device's default time zone.
 */
package com.zallavel.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private static final String DAY = "yyyy-MM-dd";

    /**
     * A new formatter is made on every call, since a shared SimpleDateFormat holds mutable state
     * and is not thread-safe. Locale.US keeps ASCII digits whatever the device language is.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /** Month is 1..12. */
    public static String getYYYMMDDForStr(int year, int month, int day) {
        // Zero-pads each part: (5, 3, 7) gives 0005-03-07. No range check is done.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** Milliseconds of a "yyyy-MM-dd" day, 0 for empty or bad text. */
    public static long getLongTime(String day) {
        if (day == null || day.trim().isEmpty()) {
            return 0;
        }
        try {
            // The result is midnight in local time, so the same text gives different milliseconds
            // in different time zones.
            return format(DAY).parse(day.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getHHmm(long time) {
        return format("HH:mm").format(new Date(time));
    }

    public static String getYYYY_MM_DD(long time) {
        return format(DAY).format(new Date(time));
    }

    /** "yyyy-MM-dd" to "MM-dd"; empty stays empty, other text is returned as is. */
    public static String getMM_dd(String day) {
        if (day == null || day.isEmpty()) {
            return "";
        }
        try {
            // Parses the text as yyyy-MM-dd and re-formats only the month and day.
            return format("MM-dd").format(format(DAY).parse(day));
        } catch (ParseException e) {
            return day;
        }
    }
}
