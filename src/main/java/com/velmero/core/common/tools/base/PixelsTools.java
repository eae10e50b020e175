/*
 * Reads the current display metrics from the given context's resources on each call.
 */
package com.velmero.core.common.tools.base;

import android.content.Context;

public class PixelsTools {

    /** Screen width in pixels. */
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
