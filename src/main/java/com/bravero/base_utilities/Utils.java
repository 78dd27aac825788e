package com.bravero.base_utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown relative to now.
 */
public class Utils {

    /**
     * "刚刚" under a minute, then "N分钟前", "N小时前" within a day, else the date (yyyy-MM-dd).
     * A time below 10^12 is taken as seconds, larger ones as milliseconds; a time in the future
     * reads as "刚刚".
     */
    public static String format(long time, long now) {
        long millis = time < 1000000000000L ? time * 1000L : time;
        long minutes = (now - millis) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return (minutes / 60) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
