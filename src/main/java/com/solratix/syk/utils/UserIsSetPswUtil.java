/*
 * Asks the wallet service whether a pay password exists and routes the answer to the caller's
 * RequestCallBack. A true data field goes straight to success. Anything else opens a prompt
 * offering the set-password screen. A failed request gets the listener's default error handling
 * before error. The prompt needs a real Activity, which is why the constructor takes one.
 */
package com.solratix.syk.utils;

import android.app.Activity;
import android.app.Dialog;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.mine.act.SetPayPswAllAct;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 是否已设置支付密码：已设置时回调 success；未设置时提示去设置，回调 error
 */
public class UserIsSetPswUtil extends XPBaseUtil {
    public UserIsSetPswUtil(Activity activity) {
        super(activity);
    }

    public void userIsSetPsw(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getWalletHttpTool().httpIsSetPayPsw(new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                // optBoolean gives false when data is absent or not a boolean, so such replies
                // count as no password.
                if (response.optBoolean("data")) {
                    requestCallBack.success(response);
                    return;
                }
                new MySpecificDialog.Builder(getActivity())
                        .strTitle("消息通知").strMessage("您还未设置支付密码，是否去设置？")
                        .strLeft("去设置").strRight("取消")
                        .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                            @Override
                            public void onLeftBtnFun(Dialog dialog) {
                                dialog.dismiss();
                                SetPayPswAllAct.actionStart(getActivity(), "设置支付密码");
                            }

                            @Override
                            public void onRightBtnFun(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).buildDialog().show();
                // error is called as soon as the prompt is shown, not after a button is picked, so
                // the caller hears of the missing password whichever button is later chosen.
                requestCallBack.error(response);
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                requestCallBack.error(response);
            }
        });
    }
}
