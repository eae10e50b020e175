package com.solratix.syk.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * Screen measures for windows placed at the bottom of the screen.
 */
public class KeyboardUtil {

    /** Height in pixels of the navigation bar below the activity's window; 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        return Math.max(0, real.y - usable.y);
    }
}
