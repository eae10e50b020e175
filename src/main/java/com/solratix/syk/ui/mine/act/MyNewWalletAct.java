/*
 * Shows the wallet balance and opens the withdraw, details and withdrawal-record pages. The
 * balance is fetched through WalletDetailUtil every time the page resumes, and again whenever a
 * MY_REFRESH_BALANCE event arrives.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.num.DoubleUtil;

import org.json.JSONObject;

/**
 * 零钱（新钱包）首页：余额、提现、明细与提现记录
 */
public class MyNewWalletAct extends MyTitleBarActivity {
    /**
     * Created in initViewAndUtil, so any balance request must come after that step.
     */
    private WalletDetailUtil walletDetailUtil;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, MyNewWalletAct.class, new Bundle());
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_new_wallet;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "零钱");
    }

    @Override
    public void initViewAndUtil() {
        walletDetailUtil = new WalletDetailUtil(getActivity());
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawNewMoneyAct.actionStart(getActivity());
            }
        });
        findViewById(R.id.tv_wallet_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletDetailsAct.actionStart(getActivity(), true);
            }
        });
        findViewById(R.id.tv_withdraw_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWalletWithdrawalsRecordAct.actionStart(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here means the balance is current again after returning from withdrawing or
        // another page.
        showBalance();
    }

    private void showBalance() {
        walletDetailUtil.httpNewWalletInfo(new RequestCallBack() {
            @Override
            public void success(Object response) {
                // The balance sits under data.balance in the reply and is shown with a yuan sign
                // through DoubleUtil formatting.
                JSONObject data = ((JSONObject) response).optJSONObject("data");
                ((TextView) findViewById(R.id.tv_balance)).setText("￥" + DoubleUtil.toFormatString(data.optDouble("balance")));
            }
        });
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
        // Only MY_REFRESH_BALANCE is handled here, and it triggers another fetch; other events do
        // nothing in this method.
        if (event.getId() == MessageEvent.MY_REFRESH_BALANCE) {
            showBalance();
        }
    }

    @Override
    public void initNetLink() {

    }
}
