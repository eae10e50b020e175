package com.velmero.core.common.tools.bar.statusbar;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/** Status bar colour and icon tone of a screen. */
public class StatusBarManager {

    public static StatusBarManager newInstance() {
        return new StatusBarManager();
    }

    /**
     * @param lightIcons true: light (white) icons for dark colours; false: dark icons for light colours
     * @param colorRes   status bar colour resource
     */
    public void initStatusBar(AppCompatActivity activity, boolean lightIcons, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightIcons ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
