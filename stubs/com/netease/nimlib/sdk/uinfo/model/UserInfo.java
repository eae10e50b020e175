// Stand-in for the IM SDK's UserInfo (not served): what a screen shows of an account.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
