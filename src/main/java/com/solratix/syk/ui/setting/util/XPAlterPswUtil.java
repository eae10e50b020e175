/*
 * Sends the password-change and real-name binding requests and runs the 60-second lockout of a
 * code button. Both requests share one listener that forwards only success. getCode and
 * closeReciprocal share the timer and codeView fields, so at most one countdown runs per instance,
 * and closeReciprocal ends it and restores the button.
 */
package com.solratix.syk.ui.setting.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 修改密码, the real-name mobile binding, and the countdown of a "get code" text button.
 */
public class XPAlterPswUtil extends XPBaseUtil {
    private static final int CODE_WAIT_SECONDS = 60;
    private CountDownTimer timer;
    private TextView codeView;

    public XPAlterPswUtil(Context context) {
        super(context);
    }

    /** Changes the login password; the callback runs on success. */
    public void httpAlterPsw(String oldPsw, String newPsw, final RequestCallBack requestCallBack) {
        // The tool receives the session, then the new password, then the old one.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpAlterPsw(getSessionId(), newPsw, oldPsw, listener(requestCallBack));
    }

    public void httpRealNameMobileBind(String code, String realName, String idNumber, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpRealNameMobileBind(code, realName, idNumber, listener(requestCallBack));
    }

    /** Disables the view and counts down on it; it is given back when the time is up or on closeReciprocal. */
    public void getCode(final TextView view) {
        // Ends any earlier countdown first and gives its button back, so two timers never write to
        // buttons at once.
        closeReciprocal();
        codeView = view;
        view.setEnabled(false);
        timer = new CountDownTimer(CODE_WAIT_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,400 ms left shows 60, and 1 ms left shows 1.
                view.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // The field is cleared before closeReciprocal, so the finished timer is not
                // cancelled again while the button is still re-enabled and relabelled.
                timer = null;
                closeReciprocal();
            }
        }.start();
    }

    public void closeReciprocal() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (codeView != null) {
            codeView.setEnabled(true);
            // A second call finds both fields null and does nothing.
            codeView.setText("重新获取");
            codeView = null;
        }
    }

    private SimpleErrorResultListener listener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                // Only success reaches the callback; on error it is never called.
                requestCallBack.success(response);
            }
        };
    }
}
