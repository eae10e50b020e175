package com.solratix.syk.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the chat notices, which carry them as text: a millisecond time stamp, or an already formatted time.
 */
public class MyTimeUtil {

    /** "yyyy-MM-dd HH:mm:ss" for a time stamp in milliseconds; other text comes back as it is. */
    public static String timeStampToFormatyMdHmsStr(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp) || !TextUtils.isDigitsOnly(timeStamp)) {
            return timeStamp == null ? "" : timeStamp;
        }
        return timeStampToFormatyMdHmsStr(Long.parseLong(timeStamp));
    }

    public static String timeStampToFormatyMdHmsStr(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeStamp));
    }
}
