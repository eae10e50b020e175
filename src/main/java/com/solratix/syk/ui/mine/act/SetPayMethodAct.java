/*
 * Lets the user pick a withdrawal method. The current method passed in marks one row, and tapping
 * either row reports the choice by event and closes the screen.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.velmero.api.util.IntentUtil;

/**
 * 提现方式：0 银行卡，1 支付宝；选中后发出 MY_INFORMATION_PAY_METHOD 并关闭
 */
public class SetPayMethodAct extends MyTitleBarActivity {
    private int payMethod;

    public static void actionStart(Context context, int payMethod) {
        Bundle bundle = new Bundle();
        bundle.putInt("payMethod", payMethod);
        IntentUtil.intentToActivity(context, SetPayMethodAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        payMethod = bundle.getInt("payMethod");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_set_pay_method;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "提现方式");
    }

    @Override
    public void initViewAndUtil() {
        // Any value other than 0 marks the Alipay row, so exactly one mark shows. INVISIBLE keeps
        // the row layout unchanged.
        findViewById(R.id.tv_bank_sel).setVisibility(payMethod == 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.tv_alipay_sel).setVisibility(payMethod == 0 ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.ll_pay_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
            }
        });
        findViewById(R.id.ll_pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
            }
        });
    }

    private void select(int method) {
        // Posts the chosen method, 0 or 1, for whichever screen listens for
        // MY_INFORMATION_PAY_METHOD, then closes. Picking the method already in use still posts.
        postEvent(MessageEvent.MY_INFORMATION_PAY_METHOD, method);
        finish();
    }

    @Override
    public void initNetLink() {

    }
}
