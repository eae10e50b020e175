/*
 * Sends the sign-out request and the requests for settings the server keeps, each through a
 * listener that turns the HTTP reply into RequestCallBack calls. Sign-out has its own listener so
 * that a forced sign-out stays silent, and it accepts a null callback. The other requests share
 * callBackListener, which reports errors both on screen and to the callback, so their callback
 * must not be null.
 */
package com.solratix.syk.ui.setting.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 设置: sign-out and the settings the server keeps (sounds, wallet safety lock).
 */
public class XPSettingUtil extends XPBaseUtil {
    /** USER_CODE type of the wallet safety-lock code. */
    private static final int CODE_TYPE_SAFETY_LOCK = 15;

    public XPSettingUtil(Context context) {
        super(context);
    }

    /**
     * 退出登录. A forced sign-out (the session was taken over or expired) shows nothing of the reply.
     */
    public void HttpLogout(String sessionId, final boolean isForced, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpLogout(sessionId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                // A forced sign-out skips showDesc here and the base error handling below, so
                // nothing is shown, yet the callback still gets the reply in both cases.
                if (!isForced) {
                    showDesc(response);
                }
                if (requestCallBack != null) {
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int what, JSONObject response, Object... tag) {
                if (!isForced) {
                    super.error(what, response, tag);
                }
                if (requestCallBack != null) {
                    requestCallBack.error(response);
                }
            }
        });
    }

    public void httpUpdateUserSound(String sessionId, int type, boolean isSyOK, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpUpdateUserSound(sessionId, type, isSyOK, callBackListener(requestCallBack));
    }

    public void httpSafetyLockGetCode(String mobile, final RequestCallBack requestCallBack) {
        // The code request sends only the mobile and the safety-lock type; no session goes with
        // it.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetCode(mobile, CODE_TYPE_SAFETY_LOCK, callBackListener(requestCallBack));
    }

    public void httpUpdateSafe(String sessionId, boolean isEnableWalletSafetyLock, String code, boolean isEnableWalletSafetyLockTime,
                               String lockStartTimeString, String lockEndTimeString, final RequestCallBack requestCallBack) {
        // The lock start and end times travel as the strings given, in one request together with
        // the two flags and the code.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpUpdateSafe(sessionId, isEnableWalletSafetyLock, code,
                isEnableWalletSafetyLockTime, lockStartTimeString, lockEndTimeString, callBackListener(requestCallBack));
    }

    /** Success and error both reach the callback; an error's desc is shown too. */
    private SimpleErrorResultListener callBackListener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response);
            }

            @Override
            public void error(int what, JSONObject response, Object... tag) {
                // super.error shows the error first, and then the callback hears of it. Unlike
                // HttpLogout, there is no null check here.
                super.error(what, response, tag);
                requestCallBack.error(response);
            }
        };
    }

    /** One privacy/search switch (UserHttpTool.httpUpdateUserSearch types 1-5); success and error both reach the callback. */
    public void httpUpdateUserSearch(int type, boolean isOpen, final RequestCallBack requestCallBack) {
        // Unlike the other setters, it takes the session from getSessionId rather than from the
        // caller, and it passes null as the fourth argument.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpUpdateUserSearch(getSessionId(), type, isOpen, null, callBackListener(requestCallBack));
    }
}
