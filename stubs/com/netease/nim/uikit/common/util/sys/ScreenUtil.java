// Stand-in for the chat UI kit's ScreenUtil (customised kit, not served): screen size and dp conversion, set by NimUIKit.init.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int screenWidth;
    private static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        density = metrics.density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
