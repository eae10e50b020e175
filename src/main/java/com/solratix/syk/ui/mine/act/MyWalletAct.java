/*
 * Wallet screen that shows the balance, the bound Alipay nickname, the bank card count and two
 * safety-lock switches with a start and end time. Each onResume fetches the balance, Alipay
 * nickname, channel flag and bank count again, and EventBus events refresh parts of the screen
 * after other screens act. Tapping a switch first requests a verification code; confirming the
 * code flips the switch at once, sends both switch states and both times to the server, and flips
 * it back on error. The time fields are shared by the picker, the text views and that update
 * request, so an edited time is only saved when a switch is next confirmed. Recharge and withdraw
 * check the flags on balanceInfoBean in a fixed order before opening the target screen.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.BalanceInfoBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.solratix.syk.ui.setting.util.XPSettingUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.widget.dialog.InputCodeDialog;
import com.solratix.syk.widget.dialog.RechargeDialog;
import com.solratix.syk.widget.dialog.SelectTimeDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.widget.imageview.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyWalletAct extends MyTitleBarActivity {
    @BindView(R.id.tv_smallChange)
    TextView tvSmallChange;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.tv_bind_alipay)
    TextView tvBindAlipay;
    @BindView(R.id.tv_bind_bank)
    TextView tvBindBank;
    @BindView(R.id.tv_wallet_details)
    TextView tvWalletDetails;
    @BindView(R.id.tv_my_card)
    TextView tvMyCard;
    @BindView(R.id.tv_my_psw)
    TextView tvMyPsw;
    @BindView(R.id.ll_my_alipay)
    LinearLayout llMyAlipay;
    @BindView(R.id.sb_is_safe)
    SwitchButton sbIsSafe;
    @BindView(R.id.sb_is_safe_time)
    SwitchButton sbIsSafeTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Used for the Alipay nickname query, the bank card count and the sign request behind
     * isNeedSandSign.
     */
    private BankUtil bankUtil;// 银行卡、支付宝相关Util
    private WalletDetailUtil walletDetailUtil;
    /**
     * Stays "" unless a MY_ADD_ALI_CARD event supplies it; showAli never sets it, and it is passed
     * as-is to WithdrawAct and AddAlipayAct.
     */
    private String aliNo = "";// 支付宝账号
    /**
     * Keeps its last value when the server returns an empty nickName, so a blank response does not
     * clear the label.
     */
    private String aliName = "";// 支付宝昵称
    /**
     * Filled from the channel query in showBank; it controls whether the Alipay row is visible and
     * is handed to WithdrawAct.
     */
    private boolean isSet;//是否开启支付宝渠道
    /**
     * Null until the first wallet response arrives; recharge, withdraw and card-pack clicks do
     * nothing while it is null.
     */
    private BalanceInfoBean balanceInfoBean;

    /**
     * Read from a string resource; it is shown as the dialog text and dialed when the recharge
     * dialog's call action fires.
     */
    private String mobile;
    private RechargeDialog rechargeDialog;

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_wallet;
    }

    public static void actionStart(Context context) {
        // Starts the screen with an empty Bundle, because it needs no arguments.
        IntentUtil.intentToActivity(context, MyWalletAct.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        setTitle(true,
                getString(R.string.mywallet_act_title),
                getString(R.string.mywallet_act_title_right));
        // The right-hand title text opens WalletDetailsAct, the same screen as the wallet details
        // row.
        initRightListener();
    }

    @Override
    public void initViewAndUtil() {
        mobile = getString(R.string.recharge_mobile);
        bankUtil = new BankUtil(this);
        walletDetailUtil = new WalletDetailUtil(this);
        xpSettingUtil = new XPSettingUtil(this);
        initDialog();

        // Both switches start from the cached mine info bean; the selected state stands for on.
        sbIsSafe.setSelected(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableWalletSafetyLock());
        sbIsSafeTime.setSelected(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableWalletSafetyLockTime());
        // A tap does not toggle the switch; it requests a code for the cached mobile number and
        // shows the code dialog only once that request succeeds. selectedSwithType records which
        // switch the code is for.
        sbIsSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSwithType = 1;
                xpSettingUtil.httpSafetyLockGetCode(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().getMobile(), new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        inputCodeDialog.getDialog().show();
                    }
                });
            }
        });
        sbIsSafeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSwithType = 2;
                xpSettingUtil.httpSafetyLockGetCode(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().getMobile(), new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        inputCodeDialog.getDialog().show();
                    }
                });
            }
        });

        // Wheel data is 0–23 for hours and 0–59 for minutes, so each index equals its value and
        // setSelectOptions(hour, minute) can pass values as indices.
        for (int i = 0; i < 24; i++) {
            options1Items.add(i);
        }
        for (int i = 0; i < 60; i++) {
            options2Items.add(i);
        }
        // Only the first two colon parts are read, so "08:30" and "08:30:00" both give 8 and 30;
        // an empty value falls back to 00:00.
        String startTime = MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().getLockStartTime();
        if (!TextUtils.isEmpty(startTime)) {
            String[] times = startTime.split(":");
            startHour = Integer.valueOf(times[0]);
            startMinute = Integer.valueOf(times[1]);
        } else {
            startHour = 0;
            startMinute = 0;
        }
        updateStartTimeTextView();
        String endTime = MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().getLockEndTime();
        if (!TextUtils.isEmpty(endTime)) {
            String[] times = endTime.split(":");
            endHour = Integer.valueOf(times[0]);
            endMinute = Integer.valueOf(times[1]);
        } else {
            endHour = 0;
            endMinute = 0;
        }

        updateEndTimeTextView();
    }

    private void initDialog() {
        rechargeDialog = new RechargeDialog(this, new RechargeDialog.OnRechargeListener() {
            @Override
            public void onCall(View view) {
                IntentUtil.callMobile(MyWalletAct.this, mobile);
            }

            @Override
            public void onCancel(View view) {
            }
        });
        rechargeDialog.setContent(mobile);

        inputCodeDialog = new InputCodeDialog(getActivity(), new InputCodeDialog.OnInputCodeListener() {

            @Override
            public void onConfirm(String code) {
                // Flips the chosen switch before the request, then sends the current state of both
                // switches so the other one keeps its value.
                if (selectedSwithType == 1) {
                    sbIsSafe.setSelected(!sbIsSafe.isSelected());
                } else {
                    sbIsSafeTime.setSelected(!sbIsSafeTime.isSelected());
                }
                requestUpdateSafe(sbIsSafe.isSelected(), sbIsSafeTime.isSelected(), code);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    XPSettingUtil xpSettingUtil;
    private InputCodeDialog inputCodeDialog;
    /**
     * 1 means the safety lock switch and 2 means the time switch. It is set on tap and read again
     * in the confirm handler and in both request callbacks.
     */
    private int selectedSwithType;

    private void requestUpdateSafe(final boolean selected, final boolean timeSelected, String code) {
        // Times are sent without zero padding, so hour 8 and minute 5 become "8:5:00".
        String startTime = startHour + ":" + startMinute + ":00";
        String endTime = endHour + ":" + endMinute + ":00";
        xpSettingUtil.httpUpdateSafe(getSessionId(), selected, code,
                timeSelected, startTime, endTime, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        // Only the flag of the switch that was toggled is written back to the
                        // cache, but both times are always stored as "H:M" (for example "8:5"),
                        // which the parser in initViewAndUtil reads back as 8 and 5.
                        if (selectedSwithType == 1) {
                            MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setEnableWalletSafetyLock(selected);
                        } else {
                            MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setEnableWalletSafetyLockTime(timeSelected);
                        }

                        MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setLockStartTime(startHour + ":" + startMinute);
                        MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setLockEndTime(endHour + ":" + endMinute);
                    }

                    @Override
                    public void error(Object data) {
                        // Undoes the flip made in onConfirm, so the switch again matches the
                        // server.
                        if (selectedSwithType == 1) {
                            sbIsSafe.setSelected(!sbIsSafe.isSelected());
                        } else {
                            sbIsSafeTime.setSelected(!sbIsSafeTime.isSelected());
                        }
                    }
                });
    }

    @Override
    public void initNetLink() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is current after returning from recharge or
        // withdraw screens.
        walletDetailUtil.httpWallet(new RequestCallBack() {
            @Override
            public void success(Object data) {
                balanceInfoBean = (BalanceInfoBean) data;
                // The balance is formatted by DoubleUtil and put into the mywallet_act_tag format
                // string.
                tvSmallChange.setText(String.format(getResources().getString(R.string.mywallet_act_tag),
                        DoubleUtil.toFormatString(balanceInfoBean.getBalance())));
            }
        });
        showAli();
        showBank();
    }

    /**
     * 查询绑定的支付宝
     */
    private void showAli() {
        bankUtil.httpGetAlipayNo(new RequestCallBack() {
            @Override
            public void success(Object data) {
                // Reads data.nickName from the response; the label is set even when the name did
                // not change.
                JSONObject jsonObject = ((JSONObject) data);
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (!StringUtil.isEmpty(dataObj.optString("nickName"))) {
                    aliName = dataObj.optString("nickName");
                }
                tvBindAlipay.setText(aliName);
            }
        });
    }

    /**
     * 查询绑定的银行
     */
    private void showBank() {
        walletDetailUtil.httpZfbSetChannel(new RequestCallBack() {
            @Override
            public void success(Object data) {
                JSONObject jsonObject = (JSONObject) data;
                // A missing or non-boolean "data" gives false, which hides the Alipay row.
                isSet = jsonObject.optBoolean("data");
                if (isSet) {
                    llMyAlipay.setVisibility(View.VISIBLE);
                } else {
                    llMyAlipay.setVisibility(View.GONE);
                }
            }
        });

        bankUtil.httpGetBankCount(new RequestCallBack() {
            @Override
            public void success(Object data) {
                // Shows the count returned by the server inside the fixed "已绑N张" text.
                tvBindBank.setText("已绑" + data + "张");
            }
        });
    }

    private int startHour;
    private int startMinute;

    /**
     * Pads each part to two digits, so 8 and 5 display as "08:05".
     */
    private void updateStartTimeTextView() {
        String hour = startHour + "";
        String minute = startMinute + "";
        if (startHour < 10) {
            hour = "0" + startHour;
        }
        if (startMinute < 10) {
            minute = "0" + startMinute;
        }
        tvStartTime.setText(hour + ":" + minute);
    }

    private void updateEndTimeTextView() {
        String hour = endHour + "";
        String minute = endMinute + "";
        if (endHour < 10) {
            hour = "0" + endHour;
        }
        if (endMinute < 10) {
            minute = "0" + endMinute;
        }
        tvEndTime.setText(hour + ":" + minute);
    }

    private int endHour;
    private int endMinute;

    /**
     * 1 picks the start time and 2 the end time; onViewClicked sets it before showDialog.
     */
    private int selectTimeType;

    /**
     * The picker is built once and keeps the listener from its first build, which still works
     * because that listener reads selectTimeType when a value is chosen, not when it is created.
     */
    private void showDialog() {
        showPickerView(new SelectTimeDialog.OnSelectStateListener() {
            @Override
            public void onSelect(int hour, int minute) {
                if (selectTimeType == 1) {
                    startHour = hour;
                    startMinute = minute;
                    updateStartTimeTextView();
                } else if (selectTimeType == 2) {
                    endHour = hour;
                    endMinute = minute;
                    updateEndTimeTextView();
                }
            }
        });
        // Moves the wheels to the stored time of the chosen field, replacing the current-time
        // default set when the picker was first built.
        if (selectTimeType == 1) {
            pvOptions.setSelectOptions(startHour, startMinute);
        } else if (selectTimeType == 2) {
            pvOptions.setSelectOptions(endHour, endMinute);
        }
    }

    private OptionsPickerView pvOptions;

    private List options1Items = new ArrayList<>();
    private List options2Items = new ArrayList<>();

    private void showPickerView(final SelectTimeDialog.OnSelectStateListener onSelectStateListener) {// 弹出选择器
        // Built lazily on first use and reused, so the builder settings and word lists are applied
        // only once.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Turns wheel indices back into values through the lists; with 0-based lists
                    // the value equals the index.
                    onSelectStateListener.onSelect((Integer) options1Items.get(options1), (Integer) options2Items.get(options2));
                }
            })

                    .setTitleText("选择时间")
                    .setContentTextSize(20)
                    .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEEEEEE))
                    .setSelectOptions(0, 0, 0)
                    .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                    .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                    .setTitleColor(ContextCompat.getColor(getActivity(), R.color.color333333))
                    .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorCCCCCC))
                    .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.color1C91FF))
                    .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.color333333)) //设置选中项文字颜色
                    .isRestoreItem(true)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setLabels("", "", "")
                    .setOutSideColor(0x00000000) //设置外部遮罩颜色
                    .build();
            // Passing null for the third list leaves two wheels, hour and minute.
            pvOptions.setNPicker(options1Items, options2Items, null);//时、分两级选择器
            Calendar now = Calendar.getInstance();
            // Only the first build starts at the current clock time; showDialog then replaces it
            // with the stored time.
            pvOptions.setSelectOptions(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));//当前时间
        }
        pvOptions.show();
    }

    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletDetailsAct.actionStart(getActivity(),false);
            }
        });
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time,R.id.btn_recharge, R.id.btn_withdraw, R.id.ll_my_alipay, R.id.ll_my_back, R.id.tv_my_psw, R.id.tv_wallet_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                selectTimeType = 1;
                showDialog();
                break;
            case R.id.tv_end_time:
                selectTimeType = 2;
                showDialog();
                break;
            case R.id.btn_recharge:
                // The checks run in order: open an old wallet account, open the
                // isNeedSandOpenAccount account, then sign; only the first one that applies runs,
                // and ChargeMoneyAct opens only when none apply.
                if (balanceInfoBean == null) {
                    return;
                }
                if (balanceInfoBean.isNeedOpenAccount()) {// 需要新建旧钱包
                    CreateOldWalletAccountAct.actionStart(getActivity());
                    return;
                }
                if (balanceInfoBean.isNeedSandOpenAccount()) {// 需要新建衫德钱包
                    CreateSandWalletAccountAct.actionStart(getActivity());
                    return;
                }
                if (balanceInfoBean.isNeedSandSign()) {// 需要衫德签约
                    httpSandSign();
                    return;
                }
                ChargeMoneyAct.actionStart(getActivity());
                break;
            case R.id.btn_withdraw:
                if (balanceInfoBean == null) {
                    return;
                }
                if (balanceInfoBean.isNeedOpenAccount()) {// 需要新建旧钱包
                    CreateOldWalletAccountAct.actionStart(getActivity());
                    return;
                }
                if (balanceInfoBean.isNeedSandOpenAccount()) {// 需要新建衫德钱包
                    CreateSandWalletAccountAct.actionStart(getActivity());
                    return;
                }
                if (balanceInfoBean.isNeedSandSign()) {// 需要衫德签约
                    httpSandSign();
                    return;
                }
                // Any exception from starting WithdrawAct is caught and printed, so the screen
                // stays open.
                try {
                    WithdrawAct.actionStart(getActivity(), balanceInfoBean.getBalance(), aliNo, aliName, isSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_my_alipay:// 添加支付宝
                AddAlipayAct.actionStart(getActivity(), aliNo, aliName);
                break;
            case R.id.ll_my_back:// 我的卡包
                // The card pack checks only isNeedOpenAccount, not the other two flags that
                // recharge and withdraw use.
                if (balanceInfoBean == null) {
                    return;
                }
                if (balanceInfoBean.isNeedOpenAccount()) {// 需要新建旧钱包
                    CreateOldWalletAccountAct.actionStart(getActivity());
                    return;
                }
                MyCardListAct.actionStart(getActivity(), 0);
                break;
            case R.id.tv_my_psw:// 支付密码管理
                SetPayPswAllAct.actionStart(getActivity(), getActivity().getString(R.string.paymanagement_act_set_pay_title));
                break;
            case R.id.tv_wallet_details:// 钱包明细
                WalletDetailsAct.actionStart(this,false);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {
        // Either event loads the balance again so the label and the cached balanceInfoBean show
        // the new amount.
        if (event.getId() == MessageEvent.MY_REFRESH_BALANCE ||
                event.getId() == MessageEvent.PAY_SUCCESS) {
            walletDetailUtil.httpWallet(new RequestCallBack() {
                @Override
                public void success(Object data) {
                    balanceInfoBean = (BalanceInfoBean) data;
                    tvSmallChange.setText(String.format(getResources().
                            getString(R.string.mywallet_act_tag), DoubleUtil.toFormatString(balanceInfoBean.getBalance())));
                }
            });
        }
        // PAY_SUCCESS2 triggers the same balance reload as the events above.
        if (event.getId() == MessageEvent.PAY_SUCCESS2) {
            walletDetailUtil.httpWallet(new RequestCallBack() {
                @Override
                public void success(Object data) {
                    balanceInfoBean = (BalanceInfoBean) data;
                    tvSmallChange.setText(String.format(getResources().
                            getString(R.string.mywallet_act_tag), DoubleUtil.toFormatString(balanceInfoBean.getBalance())));
                }
            });
        }
        // A new bank card queries the channel flag and the card count again through showBank.
        if (event.getId() == MessageEvent.MY_ADD_BANK_CARD) {
            showBank();
        }
        if (event.getId() == MessageEvent.MY_ADD_ALI_CARD) {
            // The event message carries the nickname at index 0 and the account number at index 1;
            // this is the only place aliNo is set.
            aliName = (String) event.getMessage()[0];
            aliNo = (String) event.getMessage()[1];
            tvBindAlipay.setText(aliName);
        }
    }

    private void httpSandSign() {
        bankUtil.httpSandSign(new RequestCallBack() {
            @Override
            public void success(Object data) {
                // The response's "data" string is used as the URL of the signing page, opened in
                // SimpleWebAct with the title "充值".
                String url = ((JSONObject) data).optString("data");
                SimpleWebAct.startAction2(MyWalletAct.this, "充值", url, true, true);
            }
        });
    }
}
