// Stand-in for the Umeng common SDK's UMConfigure (served, but its classes fail the JVM's bytecode verifier under Robolectric): remembers that it was initialised; sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        Log.i("UMConfigure", "initialised for channel " + channel + ", device type " + deviceType);
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
