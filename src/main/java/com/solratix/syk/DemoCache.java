package com.solratix.syk;

import android.content.Context;

/**
 * Holds the application context for classes that have none of their own.
 */
public class DemoCache {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }
}
