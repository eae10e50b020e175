/*
 * Confirms an SMS code, then either unbinds the account's Alipay account or binds a new one.
 * Binding is a chain: the code fetches an authorisation string from the server, the Alipay SDK
 * turns it into an auth code on a worker thread, and that auth code goes back to the server. Both
 * paths post MY_ADD_ALI_CARD with the account's name and number, which are empty after unbinding.
 * The screen closes only on success.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * 短信验证后绑定或解绑支付宝：绑定时由支付宝 App 授权（auth_code），解绑时凭验证码
 */
public class VerifyAct extends MyTitleBarActivity {
    private String title;
    private int codeType;
    /**
     * Read from the "bind" extra: true means an account is already bound, so confirming unbinds
     * it.
     */
    private boolean unbind;
    /**
     * The account's mobile from the cached profile; codes are sent there.
     */
    private String mobile;
    private EditText editCode;
    private BankUtil bankUtil;

    /**
     * @param codeType the SMS code type sent to the account's mobile
     * @param bind     true when an Alipay account is bound, so this screen unbinds it
     */
    public static void aliPayActionStart(Context context, int type, String title, int codeType, boolean bind,
                                         boolean isBindAlipay, String aliNo, String aliName) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        bundle.putInt("codeType", codeType);
        bundle.putBoolean("bind", bind);
        bundle.putBoolean("isBindAlipay", isBindAlipay);
        bundle.putString("aliNo", aliNo);
        bundle.putString("aliName", aliName);
        IntentUtil.intentToActivity(context, VerifyAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        title = bundle.getString("title");
        codeType = bundle.getInt("codeType");
        unbind = bundle.getBoolean("bind");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_verify;
    }

    @Override
    protected void initTitle() {
        setTitle(true, title);
    }

    @Override
    public void initViewAndUtil() {
        bankUtil = new BankUtil(getActivity());
        editCode = findViewById(R.id.edit_code);
        mobile = MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().getMobile();
        ((TextView) findViewById(R.id.tv_mobile)).setText("验证码将发送至：" + StringUtil.hideNum(mobile, 3, 4, mobile.length()));
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code type comes from the caller, so each use of this screen requests its own
                // kind of code.
                bankUtil.httpWalletGetCode(mobile, codeType, new RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        showToast("验证码已发送");
                    }
                });
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = EditUtil.getEditString(editCode);
                // An empty code is refused before either path, since both send it to the server.
                if (StringUtil.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (unbind) {
                    unbindAlipay(code);
                } else {
                    bindAlipay(code);
                }
            }
        });
    }

    private void unbindAlipay(String code) {
        bankUtil.httpRemoveAliAccount("", "", code, new RequestCallBack() {
            @Override
            public void success(Object response) {
                showToast("解绑成功");
                // An empty name and number tell listeners the account is gone.
                postEvent(MessageEvent.MY_ADD_ALI_CARD, "", "");
                finish();
            }
        });
    }

    /** The server's authorisation request goes to the Alipay app, whose auth code binds the account. */
    private void bindAlipay(String code) {
        bankUtil.httpAuthInfo(code, new RequestCallBack() {
            @Override
            public void success(Object response) {
                // The authorisation string is the response's data field, passed unchanged to the
                // SDK.
                final String authInfo = ((JSONObject) response).optString("data");
                // Captured once so the worker thread can post its result back to this activity.
                final Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // authV2 blocks until the Alipay app returns, so it runs off the UI
                        // thread; the true flag lets the SDK show its loading view.
                        final Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                        // The toast and the next request must run on the UI thread, hence the hop
                        // back.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String authCode = authCode(result);
                                if (authCode == null) {
                                    showToast("支付宝授权失败");
                                } else {
                                    editAliAccount(authCode);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /** The auth_code of a successful authorisation (resultStatus 9000, result_code 200), else null. */
    private static String authCode(Map<String, String> result) {
        String text = result.get("result");
        // Example: resultStatus "9000" with result
        // "success=true&result_code=200&auth_code=\"ab12\"" gives ab12 once the quotes are
        // stripped. Any other status, or a result_code other than 200, gives null.
        if (!"9000".equals(result.get("resultStatus")) || text == null || !text.contains("result_code=200")) {
            return null;
        }
        // Pairs are split on '&' only; a result with no auth_code pair gives null.
        for (String pair : text.split("&")) {
            if (pair.startsWith("auth_code=")) {
                return pair.substring("auth_code=".length()).replace("\"", "");
            }
        }
        return null;
    }

    private void editAliAccount(String authCode) {
        bankUtil.httpEditAliAccount(authCode, new RequestCallBack() {
            @Override
            public void success(Object response) {
                // The response's data carries the bound account's nickName and aliNo, which are
                // passed on to listeners.
                JSONObject data = ((JSONObject) response).optJSONObject("data");
                showToast("绑定成功");
                postEvent(MessageEvent.MY_ADD_ALI_CARD, data.optString("nickName"), data.optString("aliNo"));
                finish();
            }
        });
    }

    @Override
    public void initNetLink() {

    }
}
