package com.bravero.base_utilities;

import java.util.Locale;

/**
 * Counts for display: below 10000 as they are, then in 万 (10^4) and 亿 (10^8) with one decimal,
 * dropping a trailing ".0" (12345 gives "1.2万", 20000 gives "2万").
 */
public class NumberUtils {

    public static String formatCount(long count) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return oneDecimal(count / 10000.0) + "万";
        }
        return oneDecimal(count / 100000000.0) + "亿";
    }

    /**
     * A text that is not a whole number is returned as it is.
     */
    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (Exception e) {
            return count;
        }
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String formatCountText(String count) {
        return formatCount(count);
    }

    /**
     * 0 for a text that is not a whole number.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rounds down to one decimal, so a count is never shown above its value.
     */
    private static String oneDecimal(double value) {
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
