/*
 * On the first call to getInstance, installs itself as the process-wide uncaught exception
 * handler. It keeps whichever handler was set before, so after logging the crash it hands it on
 * there.
 */
package com.solratix.syk.common.util.crash;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler instance;
    private final Thread.UncaughtExceptionHandler previous;

    private AppCrashHandler() {
        // The previous handler must be read before the set on the next line; in the other order
        // previous would be this object, and uncaughtException would call itself without end.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("AppCrashHandler", "uncaught exception in " + t.getName(), e);
        // When no handler existed before, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
