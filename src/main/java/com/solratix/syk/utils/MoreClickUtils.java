package com.solratix.syk.utils;

import android.os.SystemClock;

/**
 * Guards a control against a second tap that comes too soon after the first.
 */
public class MoreClickUtils {
    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime = -1;

    /** True (drop the tap) when the last accepted tap was less than 0.8 s ago; otherwise the tap is accepted. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
