/*
 * Keeps the notification choices in the syk_user_preferences file: a master on/off toggle plus
 * ring and vibrate flags. All three default to true, so until the user changes them notifications
 * are on, with sound and vibration.
 */
package com.solratix.syk.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.solratix.syk.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM notification settings, kept in the app's preferences.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notificationToggle";
    private static final String KEY_RING = "statusRing";
    private static final String KEY_VIBRATE = "statusVibrate";

    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        // Each call builds a new config object holding only the two stored flags. Any other field
        // keeps whatever the constructor set, and setStatusConfig likewise saves only ring and
        // vibrate.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = getSharedPreferences().getBoolean(KEY_RING, true);
        config.vibrate = getSharedPreferences().getBoolean(KEY_VIBRATE, true);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit().putBoolean(KEY_RING, config.ring).putBoolean(KEY_VIBRATE, config.vibrate).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("syk_user_preferences", Context.MODE_PRIVATE);
    }
}
