package com.solratix.syk.utils;

import com.velmero.core.common.tools.base.DateUtil;

/**
 * Times of the chat notices as "yyyy-MM-dd HH:mm:ss".
 */
public class MyTimeUtil {

    /** A millisecond timestamp (digits) or a formatted time; "" for null or empty. */
    public static String timeStampToFormatyMdHmsStr(String timeStamp) {
        return timeStamp == null || timeStamp.trim().isEmpty() ? "" : DateUtil.getYyyyMMddHHmmssStr(timeStamp);
    }

    /** A millisecond timestamp; "" for 0 (no time). */
    public static String timeStampToFormatyMdHmsStr(long timeStamp) {
        return timeStamp <= 0 ? "" : DateUtil.getYyyyMMddHHmmssStr(timeStamp);
    }
}
