package com.solratix.syk.utils;

import android.os.SystemClock;

/**
 * Guards against a second tap that follows the first too closely.
 */
public class MoreClickUtils {
    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;

    /** True when the previous tap was less than MIN_INTERVAL_MS ago; a tap that passes becomes the previous one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
