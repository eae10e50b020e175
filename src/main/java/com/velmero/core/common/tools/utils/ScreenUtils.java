package com.velmero.core.common.tools.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * Scales the activity's dp so that the screen is designWidthDp wide (layouts drawn for that
     * width fill any screen); sp scale with the same factor as before.
     */
    public static void adaptScreen4VerticalSlide(Activity activity, int designWidthDp) {
        DisplayMetrics sys = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density = (float) dm.widthPixels / designWidthDp;
        float fontScale = sys.density > 0 ? sys.scaledDensity / sys.density : 1f;
        dm.density = density;
        dm.scaledDensity = density * fontScale;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
