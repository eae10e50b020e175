// Stand-in for the chat UI kit's LoginSyncDataStatusObserver (customised kit, not served): the end of the data sync after login.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    /** Calls the observer after each login's sync; at once (on the main looper) when logged in already. Returns whether it was. */
    public boolean observeSyncDataCompletedEvent(final Observer<Void> observer) {
        ImStore.get().observe(ImStore.SYNC, observer, true);
        boolean synced = ImStore.get().getStatus() == StatusCode.LOGINED;
        if (synced) {
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(null);
                }
            });
        }
        return synced;
    }
}
