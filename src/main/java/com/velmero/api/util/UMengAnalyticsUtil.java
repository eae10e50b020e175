/*
 * Static wrappers that pass profile sign-in and sign-off to Umeng's MobclickAgent; the
 * one-argument sign-in sends a null provider.
 */
package com.velmero.api.util;

import com.umeng.analytics.MobclickAgent;

public class UMengAnalyticsUtil {


    public static void onProfileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(null, userID);
    }

    /**
     * @param provider:渠道
     * @param userID:用户ID
     */
    public static void onProfileSignIn(String provider, String userID) {
        MobclickAgent.onProfileSignIn(provider, userID);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

}
