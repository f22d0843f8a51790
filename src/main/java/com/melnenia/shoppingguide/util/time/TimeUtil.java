package com.melnenia.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the goods API: dates come as "yyyy-MM-dd HH:mm:ss", durations as seconds; all results
 * are in seconds.
 */
public class TimeUtil {

    /**
     * Epoch seconds of a "yyyy-MM-dd HH:mm:ss" time, 0 when it cannot be read.
     */
    public static long toTimestamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The length of a rush (qiang_sort), in seconds.
     */
    public static long parseSortSeconds(String sort) {
        return Long.parseLong(sort.trim());
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String toCountdown(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
