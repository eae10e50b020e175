// Stand-in for the IM SDK's NIMClient (not served): the entry point; every service is backed by the in-memory ImStore.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    /** Logs in at once when a saved LoginInfo is given. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (options != null && options.statusBarNotificationConfig != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(ImStore.get());
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
