// Stand-in for the IM SDK's UserService (not served): IM user profiles.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /** Null for an account the store does not know. */
    NimUserInfo getUserInfo(String account);
}
