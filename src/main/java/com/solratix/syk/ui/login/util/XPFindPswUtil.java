/*
 * Drives the two server calls of the password-reset screen. httpGetCode sends an SMS code of the
 * reset type and starts a countdown on the button. httpFindPsw submits the new password, but only
 * after a code has been sent through this same helper, which clickCode tracks. A successful reset
 * posts an event carrying the mobile and then closes the screen.
 */
package com.solratix.syk.ui.login.util;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.ReciprocalUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 找回密码: the SMS code of type 1 (after the image code) and the new password.
 */
public class XPFindPswUtil extends XPBaseUtil {
    /** SMS code type of a password reset. */
    private static final int CODE_TYPE = 1;
    /**
     * Set only after a code has been sent and never cleared afterwards, so one sent code allows
     * any number of reset attempts from this helper.
     */
    private boolean clickCode = false;
    private final ReciprocalUtil util = new ReciprocalUtil();

    public XPFindPswUtil(Context context) {
        super(context);
    }

    /**
     * 获取验证码: needs the mobile and the image code; a sent code starts the 60 s countdown on the button.
     */
    public void httpGetCode(EditText editMobile, EditText editImageCode, String codeId, final Button btnGetCode) {
        // strings[0] is the mobile and strings[1] is the image code; a null result ends the call
        // without a request.
        String[] strings = EditUtil.getEditsStringAutoTip(getContext(), editMobile, editImageCode);
        if (strings == null) return;
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetCode2(CODE_TYPE, strings[0], codeId, strings[1], new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                showToast("发送验证码成功");
                clickCode = true;
                // The countdown starts at 60 on the button; closeReciprocal reaches this same util
                // instance.
                util.getCode(60, btnGetCode);
            }
        });
    }

    /**
     * 重置密码: on success posts FIND_PSW_SUCCESS with the mobile and closes the screen.
     */
    public void httpFindPsw(final EditText editMobile, EditText editCode, EditText editPsw, EditText editPswAgain) {
        // The order of the fields fixes the indexes: 0 is the mobile, 1 the SMS code, 2 the
        // password and 3 the repeated password.
        String[] strings = EditUtil.getEditsStringAutoTip(getContext(), editMobile, editCode, editPsw, editPswAgain);
        if (strings == null) return;
        if (!EditUtil.checkSamePsw(getContext(), editPsw, editPswAgain, 6)) return;
        if (!clickCode) {
            showToast("请先发送验证码");
            return;
        }
        final String mobile = strings[0];
        // The server call takes the password (index 2) before the code (index 1), and the code
        // type as a string.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpFindPsw(mobile, strings[2], strings[1], String.valueOf(CODE_TYPE), new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                showToast(result.optString("desc"));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.FIND_PSW_SUCCESS, mobile));
                finish();
            }
        });
    }

    public void closeReciprocal() {
        util.closeReciprocal();
    }
}
