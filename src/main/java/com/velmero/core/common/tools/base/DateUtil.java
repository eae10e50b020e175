package com.velmero.core.common.tools.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts from the time values of the beans: a millisecond timestamp (a number, or a string of
 * digits) or a "yyyy-MM-dd HH:mm:ss" string.
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** "yyyy-MM-dd HH:mm:ss"; "" for null; a string that is no time is returned as it is. */
    public static String getYyyyMMddHHmmssStr(Object time) {
        return format(time, FULL);
    }

    /** "MM-dd HH:mm:ss"; "" for null. */
    public static String getMMddHHmmssStr(Object time) {
        return format(time, "MM-dd HH:mm:ss");
    }

    /**
     * The time from start to end as text, e.g. "1小时2分3秒", "5分0秒", "12秒".
     *
     * @throws ParseException when a value is neither a timestamp nor "yyyy-MM-dd HH:mm:ss"
     */
    public static String requestTimeBetween(Object start, Object end) throws ParseException {
        long seconds = Math.max(0, (toMillis(end) - toMillis(start)) / 1000);
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) return h + "小时" + m + "分" + s + "秒";
        if (m > 0) return m + "分" + s + "秒";
        return s + "秒";
    }

    private static String format(Object time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
        } catch (ParseException e) {
            return String.valueOf(time);
        }
    }

    private static long toMillis(Object time) throws ParseException {
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        String s = String.valueOf(time).trim();
        if (s.matches("\\d+")) {
            return Long.parseLong(s);
        }
        return new SimpleDateFormat(FULL, Locale.getDefault()).parse(s).getTime();
    }
}
