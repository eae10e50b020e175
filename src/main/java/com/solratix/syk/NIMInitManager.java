/*
 * Keeps one instance, created when the class loads, behind getInstance; init(true) pushes the
 * status-bar notification config from UserPreferences to NIMClient, while init(false) does
 * nothing.
 */
package com.solratix.syk;

import com.solratix.syk.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;

/**
 * 消息提醒配置: applies the saved notification settings to the IM SDK.
 */
public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void init(boolean register) {
        if (register) {
            NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
        }
    }
}
