// Stand-in for the chat UI kit's UserInfoHelper (customised kit, not served): names of IM users.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {
    /** "我" for the logged-in account, else its name. */
    public static String getUserDisplayName(String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getUserName(account);
    }

    /** The profile name, or the account itself when it has none. */
    public static String getUserName(String account) {
        NimUserInfo info = ImStore.get().getUserInfo(account);
        return info == null || info.getName() == null || info.getName().isEmpty() ? account : info.getName();
    }
}
