// Stand-in for the Umeng share SDK's UMShareConfig (not served): whether fetching a user's profile asks for sign-in each time.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
