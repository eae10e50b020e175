/*
 * Lets the user withdraw wallet balance. A preview label mirrors the typed amount, and the confirm
 * button is enabled only when the field is filled. Confirming sends the amount through
 * WalletDetailUtil. If the response data has state 1, the returned token goes to the WalletPay SDK
 * and the outcome arrives through its callback. Any other state counts as accepted and closes the
 * screen. The isEnterSdk flag blocks repeated submissions from the tap until an error or SDK
 * result. A MY_BACK_WALLET EventBus event also closes the screen.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.solratix.syk.utils.PayUtil;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.ehking.sdk.wepay.net.bean.AuthType;
import com.ehking.sdk.wepay.net.bean.Status;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.widget.toast.MyToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class WithdrawNewMoneyAct extends MyTitleBarActivity {
//零钱提现
    @BindView(R.id.ll_recharge_root)
    LinearLayout llRechargeRoot;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.btn_confirm_recharge)
    Button btnConfirmRecharge;
    @BindView(R.id.ll_bbc_recharge)
    LinearLayout llBbcRecharge;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * WalletPay singleton. Its callback field is assigned per withdrawal and cleared in onDestroy.
     */
    private  WalletPay walletPay;
    private PayUtil payUtil;
    private WalletDetailUtil walletDetailUtil;
    /**
     * Set on the first confirm tap. It is reset only by a request error or an SDK callback, and
     * taps while it is true do nothing.
     */
    private boolean isEnterSdk = false;

    @Override
    public void initViewAndUtil() {
        walletDetailUtil = new WalletDetailUtil(getActivity());
        initEditListener();
        payUtil = new PayUtil(getActivity());
        walletPay = WalletPay.Companion.getInstance();
        // The SDK is initialised here, before any confirm tap can call evoke.
        walletPay.init(this);
    }

    private void initEditListener() {
        EditUtil.setMoneyEditType(editMoney);
        // Empty input resets the preview to the placeholder and disables confirm. A filled field
        // enables confirm.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText view) {
                tvMoney.setText("￥" + getString(R.string.text_money_temp));
                btnConfirmRecharge.setEnabled(false);
            }

            @Override
            public void allFill() {
                btnConfirmRecharge.setEnabled(true);
            }
        }, editMoney);
        EditUtil.setMoneyEditType(editMoney, 10);
    }

    @OnTextChanged(value = R.id.edit_money, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Runs after every edit. The preview shows the raw text behind a currency sign, or the
        // placeholder when the field is empty.
        if (TextUtils.isEmpty(editMoney.getText())) {
            tvMoney.setText("￥" + getString(R.string.text_money_temp));
        } else {
            tvMoney.setText("￥" + editMoney.getText());
        }
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.withdraw_money_act_title), getString(R.string.withdrawalsrecord_act_title));
        // The right-hand title text opens the withdrawal records screen.
        initRightListener();
    }

    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWalletWithdrawalsRecordAct.actionStart(getActivity());

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (walletPay != null) {
            // Clears the singleton's callback so it no longer refers to this activity after it is
            // destroyed.
            walletPay.walletPayCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_new_withdraw_money;
    }

    @Override
    public void initNetLink() {

    }

    @OnClick({R.id.btn_confirm_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_recharge:
                // Ignores taps while a request or SDK flow from an earlier tap is still pending.
                if(!isEnterSdk) {
                    isEnterSdk = true;
                    showLoading();
                    // The amount is sent as the trimmed field text. It is not parsed to a number
                    // here.
                    walletDetailUtil.httpNewWalletWithdraw(String.valueOf(editMoney.getText()).trim(), new RequestCallBack() {
                        @Override
                        public void success(Object strJson) {
                            hiddenLoading();
                            // The payload sits under data. Its state field decides whether the SDK
                            // step is needed.
                            JSONObject json = ((JSONObject) strJson).optJSONObject("data");
                            if (json.optInt("state") == 1) {
                                  // The callback is assigned before evoke so the SDK result has
                                  // somewhere to go.
                                  walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
                                      @Override
                                      public void callback(@Nullable String payType,  @Nullable String orderState, @Nullable String message) {
                                          // Any SDK result re-arms the button. PROCESS or SUCCESS
                                          // shows the accepted toast and finishes. FAIL shows the
                                          // returned message and keeps the screen open for a
                                          // retry. Any other state only resets the flag.
                                          isEnterSdk = false;
                                          if (Status.PROCESS.name().equals(orderState) || Status.SUCCESS.name().equals(orderState)) {
                                              Log.e("zxd","返回状态：成功");
                                              MyToast.showToast(getApplicationContext(), "提现已受理");
                                              finish();
                                          } else if (Status.FAIL.name().equals(orderState)) {
                                              showToast(message);
                                          }
                                      }
                                  };
                                // Starts the SDK with a merchant id, the wallet id stored in
                                // Preferences, the token from the response and the WITHHOLDING
                                // auth type name.
                                walletPay.evoke("YOUR_MERCHANT_ID",
                                        Preferences.getWalletId(),json.optString("token"),
                                        AuthType.WITHHOLDING.name());
                            } else {
                                // A state other than 1 needs no SDK step and is reported as
                                // accepted right away.
                                MyToast.showToast(getApplicationContext(), "提现已受理");
                                finish();
                            }

                        }

                        @Override
                        public void error(Object strJson) {
                            // Shows the server's desc text, hides the loading view and resets the
                            // flag so the user can try again.
                            JSONObject json = (JSONObject) strJson;
                            showToast(json.optString("desc"));
                            hiddenLoading();
                            isEnterSdk = false;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-button dialog that shows the given message. Its single button only dismisses
     * the dialog.
     */
    private void showHint(String hint) {
        final MySpecificDialog specificDialog = new MySpecificDialog.Builder(getActivity())
                .strTitle("消息通知")
                .strMessage(hint)
                .strCenter("确定")
                .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                    @Override
                    public void onCenterBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .buildDialog();
        specificDialog.show();

    }

    /**
     * Called on the main thread. Only MY_BACK_WALLET events close the screen, and other ids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {
        if (event.getId() == MessageEvent.MY_BACK_WALLET) {
            finish();
        }
    }

    public static void actionStart(Context context) {
        // Needs no extras, so it passes an empty Bundle.
        IntentUtil.intentToActivity(context, WithdrawNewMoneyAct.class, new Bundle());
    }
}
