package com.velmero.api.util;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

/** Settings of the third-party sign-in/share service. */
public class UMengUtil {

    /** Whether fetching a third-party user's profile asks for authorisation each time. */
    public static void needAuth(Context context, boolean isNeed) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(isNeed);
        UMShareAPI.get(context).setShareConfig(config);
    }

    /** Lets the service drop what it holds of the closing screen. */
    public static void release(Context context) {
        UMShareAPI.get(context).release();
    }
}
