/*
 * Sets or changes the pay password. An SMS code is requested for the account's mobile; then the
 * code and a six-digit password entered twice are checked locally and sent to the server. The
 * caller's title is the only difference between uses, and the screen closes only when the server
 * accepts the password.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.ui.mine.util.SetPayPasswordUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;

/**
 * 支付密码管理：短信验证码（发到账号手机）+ 两次输入的 6 位数字密码，设置或修改支付密码
 */
public class SetPayPswAllAct extends MyTitleBarActivity {
    /** The SMS code type that SetPayPasswordUtil sends with the new password. */
    private static final int CODE_TYPE_PAY_PASSWORD = 7;
    private String title;
    private String mobile;
    private EditText editCode;
    private EditText editPsw;
    private EditText editPswAgain;

    public static void actionStart(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        IntentUtil.intentToActivity(context, SetPayPswAllAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        title = bundle.getString("title");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_set_pay_psw;
    }

    @Override
    protected void initTitle() {
        setTitle(true, title);
    }

    @Override
    public void initViewAndUtil() {
        editCode = findViewById(R.id.edit_code);
        editPsw = findViewById(R.id.edit_psw);
        editPswAgain = findViewById(R.id.edit_psw_again);
        // The mobile comes from the signed-in account's cached profile. It is shown masked and is
        // the number the code is sent to.
        mobile = MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().getMobile();
        ((TextView) findViewById(R.id.tv_mobile)).setText("验证码将发送至：" + StringUtil.hideNum(mobile, 3, 4, mobile.length()));
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests a new code; only a successful request shows a toast.
                new BankUtil(getActivity()).httpWalletGetCode(mobile, CODE_TYPE_PAY_PASSWORD, new RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        showToast("验证码已发送");
                    }
                });
            }
        });
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: an empty code, then a password that is
     * not exactly six digits ("12345" and "12a456" both fail), then a repeat that does not match.
     * The repeat needs no format check of its own, because it must equal a valid password.
     */
    private void submit() {
        String code = EditUtil.getEditString(editCode);
        String psw = EditUtil.getEditString(editPsw);
        if (StringUtil.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (!psw.matches("\\d{6}")) {
            showToast("请输入6位数字支付密码");
        } else if (!psw.equals(EditUtil.getEditString(editPswAgain))) {
            showToast("两次输入的密码不一致");
        } else {
            new SetPayPasswordUtil(getActivity()).httpSetPayPassword(code, psw, new RequestCallBack() {
                @Override
                public void success(Object object) {
                    showToast("支付密码设置成功");
                    finish();
                }
            });
        }
    }

    @Override
    public void initNetLink() {

    }
}
