package com.solratix.syk;

import android.content.Context;

import com.solratix.syk.config.preference.UserPreferences;
import com.netease.nimlib.sdk.SDKOptions;

/**
 * The IM SDK's options: its storage under the app's cache and the saved notification settings.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getAppCacheDir(context);
        options.statusBarNotificationConfig = UserPreferences.getStatusConfig();
        return options;
    }

    public static String getAppCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/nim";
    }
}
