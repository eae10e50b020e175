package com.velmero.core.common.tools.utils;

import android.app.Application;

/** Start-up of the core library, from Application.onCreate. */
public class Utils {

    private static Application application;

    /** Starts tracking the activities for ActivitiesManager (once per application object). */
    public static void init(Application application) {
        if (Utils.application != application) {
            Utils.application = application;
            application.registerActivityLifecycleCallbacks(ActivitiesManager.getInstance());
        }
    }
}
