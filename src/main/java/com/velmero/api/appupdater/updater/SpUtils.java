/*
 * A process-wide singleton over the "api_updater" preferences file. getInstance creates it on the
 * first call from the application context, so the Activity passed first is not retained, and later
 * calls ignore their context argument.
 */
package com.velmero.api.appupdater.updater;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences of the updater module (one file per app). */
public class SpUtils {

    private static SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("api_updater", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
