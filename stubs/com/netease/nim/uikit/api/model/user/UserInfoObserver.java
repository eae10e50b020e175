// Stand-in for the chat UI kit's UserInfoObserver (customised kit, not served): profile changes.
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
