// Stand-in for the customised chat UI kit's P2PMessageActivity (not served): the chat with one account, with its number and nickname notice.
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.util.Log;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.solratix.syk.R;

public class P2PMessageActivity extends BaseMessageActivity {
    /** The app's class that fetches the header extras for this screen (found by name: the kit is built apart from the app). */
    private static final String BRIDGE = "com.solratix.syk.ui.session.SessionBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class.forName(BRIDGE).getMethod("httpUserSyNumber", P2PMessageActivity.class, String.class)
                    .invoke(null, this, sessionId);
        } catch (ReflectiveOperationException e) {
            Log.w("P2PMessageActivity", "no header extras: " + e);
        }
    }

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    protected SessionCustomization getCustomization() {
        return NimUIKit.getCommonP2PSessionCustomization();
    }

    @Override
    protected String getSessionTitle() {
        return UserInfoHelper.getUserDisplayName(sessionId);
    }

    /** Shows the peer's app number under the title. */
    public void showUserSyNumber(String syNumber) {
        showLine(R.id.nim_subtitle, syNumber);
    }

    /** Shows that the peer changed their nickname lately. */
    public void userFansLatelyNickIsUpdate(String notice) {
        showLine(R.id.nim_notice, notice);
    }
}
