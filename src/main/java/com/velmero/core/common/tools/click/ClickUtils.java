package com.velmero.core.common.tools.click;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = -1;

    /**
     * Guards against double taps: true (go on) when at least one second has passed since the last
     * accepted click, false (drop the click) otherwise.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
