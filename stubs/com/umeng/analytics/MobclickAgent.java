// Stand-in for the Umeng common SDK's MobclickAgent (served, but its classes fail the JVM's bytecode verifier under Robolectric): logs profile sign-in and sign-off; sends nothing.
package com.umeng.analytics;

import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    /** Starts a profile session; provider null means the app's own accounts. */
    public static void onProfileSignIn(String provider, String userId) {
        if (!UMConfigure.isInit()) Log.w(TAG, "UMConfigure.init was not called");
        Log.i(TAG, "profile sign-in via " + (provider == null ? "the app" : provider));
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "profile sign-off");
    }
}
