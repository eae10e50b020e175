package com.velmero.core.common.tools.utils;

import android.app.Application;

/** Start-up of the core library, from Application.onCreate. */
public class Utils {

    private static boolean initialised;

    /** Starts tracking the activities for ActivitiesManager (once per process). */
    public static void init(Application application) {
        if (!initialised) {
            initialised = true;
            application.registerActivityLifecycleCallbacks(ActivitiesManager.getInstance());
        }
    }
}
