/*
 * Runs password login and third-party login for the login screen. checkLogin reads the two fields
 * and calls httpLogin without a code, and the listener then routes the reply. A normal reply goes
 * to MyRongIMUtil.loginSuccess, and a code request sends an SMS and reruns httpLogin with the
 * typed code. A real-name request opens NewVerifiedAct, and an error shows the server's desc.
 * otherTypeLogin gets the profile from UMShareAPI and sends it to httpAuthorize, whose success
 * goes to the same loginSuccess with an empty mobile and password.
 */
package com.solratix.syk.ui.login.util;

import android.app.Activity;
import android.widget.EditText;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.listener.LoadingCodeResultListener;
import com.solratix.syk.ui.mine.act.NewVerifiedAct;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.solratix.syk.widget.dialog.InputCodeDialog;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.util.SharedAccount;
import com.velmero.core.common.tools.base.EditUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.Map;

/**
 * 登录: checks the fields, logs in by mobile or account number and password, and hands the reply
 * to MyRongIMUtil.loginSuccess. errorCode 3 asks for an SMS code first, errorCode 7 for a face check.
 */
public class XPLoginUtil extends XPBaseUtil {

    public XPLoginUtil(Activity activity) {
        super(activity);
    }

    /**
     * Fills in the mobile of the last account that logged in on this device.
     */
    public void autoFillMobile(EditText editMobile) {
        EditUtil.setText(editMobile, SharedAccount.getInstance(getContext()).getMobile());
    }

    public void checkLogin(EditText editMobile, EditText editPsw, String applicationId) {
        String[] strings = EditUtil.getEditsStringAutoTip(getContext(), editMobile, editPsw);
        // A null result means a field check failed, so no request is made.
        if (strings == null) return;
        // The first attempt carries no SMS code; only the needCodeLogin path retries with one.
        httpLogin(strings[0], strings[1], applicationId, null);
    }

    private void httpLogin(final String mobile, final String psw, final String applicationId, String code) {
        // mobile and psw are final so that the nested callbacks can retry the login or pass the
        // values on unchanged.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpLogin(mobile, psw, "0", getContext(), applicationId, code, new LoadingCodeResultListener(getContext()) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                MyRongIMUtil.getInstance(getActivity()).loginSuccess(result, mobile, psw, false);
            }

            @Override
            public void needCodeLogin(int requestId, JSONObject result, Object... object) {
                showToast(result.optString("desc"));
                // A new device logs in with an SMS code: send one, then ask for it.
                new BankUtil(getContext()).httpLoginGetCode(mobile, new RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        // The dialog opens only after the code has been sent; cancelling it ends
                        // the flow with nothing further.
                        new InputCodeDialog(getContext(), new InputCodeDialog.OnInputCodeListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm(String content) {
                                // Reruns the whole login with the typed code; if the server asks
                                // for a code again, the same steps repeat.
                                httpLogin(mobile, psw, applicationId, content);
                            }
                        }).getDialog().show();
                    }
                });
            }

            @Override
            public void verifyRealName(int requestId, JSONObject result, Object... object) {
                JSONObject data = result.optJSONObject("data");
                // Without a data object, an empty encryption string is passed.
                NewVerifiedAct.actionStart(getContext(), data == null ? "" : data.optString("encryption"), mobile, psw, false);
            }

            @Override
            public void error(int requestId, JSONObject result, Object... object) {
                showToast(result.optString("desc"));
            }
        });
    }

    /**
     * 第三方登录: the sign-in service answers with the user's platform profile, or cancels.
     */
    public void otherTypeLogin(SHARE_MEDIA media) {
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The platform is sent as share_media.ordinal(), so the number depends on the enum
                // order of SHARE_MEDIA; uid, iconurl and name come straight from the profile map.
                HttpCenter.getInstance(getContext()).getUserHttpTool().httpAuthorize(map.get("uid"), map.get("iconurl"), map.get("name"), share_media.ordinal(), new LoadingCodeResultListener(getContext()) {
                    @Override
                    public void normal(int requestId, JSONObject result, Object... object) {
                        // This path has no mobile or password, so both are passed as empty
                        // strings.
                        MyRongIMUtil.getInstance(getActivity()).loginSuccess(result, "", "", false);
                    }

                    @Override
                    public void error(int requestId, JSONObject result, Object... object) {
                        showToast(result.optString("desc"));
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast("已取消授权");
            }
        });
    }
}
