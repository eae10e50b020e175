// Stand-in for the Umeng share SDK's UMShareAPI (not served): a third-party sign-in service, so every sign-in here ends cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {
    private static UMShareAPI instance;

    /** Pending answers; release() drops them, so a closed screen hears nothing. */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config == null ? new UMShareConfig() : config;
    }

    /** Signs in on the platform to fetch the user's profile: no platform app is reachable here, so it always ends in onCancel. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        MAIN.post(() -> listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE));
    }

    /** Hands a platform app's answer back; the stand-in starts no platform app, so there is none to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        MAIN.removeCallbacksAndMessages(null);
    }
}
