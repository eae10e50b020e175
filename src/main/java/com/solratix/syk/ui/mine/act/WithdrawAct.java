/*
 * Lets the user withdraw wallet balance to a bank card or to the account held in aliNo/aliName.
 * The available amount and account details arrive through the Bundle that actionStart builds, and
 * the user's bank cards are loaded with the first one preselected. Confirming opens a PayWindow
 * for the pay password, then asks the server whether face verification is needed. If it is,
 * SignActivity runs and the withdrawal is submitted from onActivityResult on a pass; otherwise
 * realWithDraw runs at once. Choices made on other screens come back as EventBus MessageEvents
 * that update bankId, payMethod and the destination label.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.BankCardBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.m_enum.PayMethodEnum;
import com.solratix.syk.ui.common.act.ProtocolAct;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.utils.KeyboardUtil;
import com.solratix.syk.widget.paywindow.OnPasswordFinishedListener;
import com.solratix.syk.widget.paywindow.PayWindow;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.callanex.facekeypoints.SignActivity;
import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithdrawAct extends MyTitleBarActivity {

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.btn_confirm_withdraw)
    Button btnConfirmWithdraw;
    @BindView(R.id.ll_bbc_recharge)
    LinearLayout llBbcRecharge;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.ll_select_bank)
    LinearLayout llSelectBank;

    /**
     * Available balance read in initData; fillView displays it and the all-amount click copies it
     * into the input.
     */
    private double amount;
    private String aliNo;
    private String aliName;
    /**
     * When false, tapping ll_select_bank does nothing, so the withdrawal method cannot be changed
     * from this screen.
     */
    private boolean isSet;

    private BankUtil bankUtil;
    private List<BankCardBean> bankCardBeans;
    /**
     * -1 means no card chosen, and the bank route refuses to open the password window while it
     * stays -1; set from the first loaded card, from a MY_SELECT_BANK_CARD event or by
     * updatePayView.
     */
    private long bankId = -1;

    private PayWindow transferPayWindow;
    private static final int DECIMAL_DIGITS = 2;
    /**
     * Read by confirm, updatePayView and the password callback; 0 selects the bank route and
     * PAY_BANK, any other value the ali route and PAY_ALIPAY.
     */
    private int payMethod = 0;
    /**
     * These three hold the pending request between password entry and the face-check result,
     * because onActivityResult has no other way to reach them.
     */
    private String mStrMoney;
    private String mPassword;
    private int mPayType;

    @Override
    protected int layoutResID() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initViewAndUtil() {
        // fillView formats amount, so initData must already have read the Bundle.
        fillView();
        bankUtil = new BankUtil(getActivity());
        bankCardBeans = new ArrayList<>();
        // Page 1 with size 999 fetches the cards in one request; the first card becomes the
        // default destination.
        bankUtil.httpBankList(1, 999, new RequestCallBack() {
            @Override
            public void success(Object obj) {
                bankCardBeans.clear();
                bankCardBeans.addAll((List<BankCardBean>) obj);
                if (bankCardBeans != null && bankCardBeans.size() > 0) {
                    BankCardBean bean = bankCardBeans.get(0);
                    bankId = bean.getId();
                    String bankAccount = bean.getBankAccount();
                    // Only the last four characters are shown, e.g. an account ending in 1234
                    // displays as "(1234)".
                    String last4 = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
                    tvBankName.setText("(" + last4 + ")");
                } else {
                    tvBankName.setText("未选择");
                }
            }
        });
        // The confirm button stays disabled while the amount field is empty, so a confirm click
        // always has text to parse.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText et) {
                btnConfirmWithdraw.setEnabled(false);
            }

            @Override
            public void allFill() {
                btnConfirmWithdraw.setEnabled(true);
            }
        }, editMoney);

        // Restricts the field to money input with at most DECIMAL_DIGITS (2) decimal places; the
        // change callbacks are left empty.
        EditUtil.setMoneyEditType(editMoney, DECIMAL_DIGITS, new EditUtil.OnEditTextChangedCallBack() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, "提现", "提现记录");
        // The right-hand title text opens the withdrawal record list.
        initRightListener();
    }

    private void initRightListener() {
        this.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawalsRecordAct.actionStart(getActivity());
            }
        });
    }

    private void fillView() {
        // The balance goes through DoubleUtil.toFormatString and then the mywallet_act_tag format
        // resource.
        tvRemain.setText("可用余额：" + String.format(getResources().getString(R.string.mywallet_act_tag),
                DoubleUtil.toFormatString(amount)) + "元");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The keys match the ones actionStart writes, so this Bundle carries the launch extras.
        amount = savedInstanceState.getDouble("amount"); // 余额
        aliNo = savedInstanceState.getString("aliNo"); // 支付宝号
        aliName = savedInstanceState.getString("aliName"); // 支付宝姓名
        isSet = savedInstanceState.getBoolean("isSet");
    }

    /**
     * Entry point for opening this screen; the four values are read back in initData.
     */
    public static void actionStart(Context context, double amount, String aliNo, String aliName, boolean isSet) {
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", amount);
        bundle.putString("aliNo", aliNo);
        bundle.putString("aliName", aliName);
        bundle.putBoolean("isSet", isSet);
        IntentUtil.intentToActivity(context, WithdrawAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through WithdrawAct_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_confirm_withdraw, R.id.tv_all_amount, R.id.tv_protocol, R.id.ll_select_bank, R.id.ll_select_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_withdraw: //确认提现
                // The bank route requires a selected card, while the other route goes straight to
                // the password window.
                if (payMethod == 0) {
                    if (bankId == -1) {
                        showToast("请选择银行卡");
                    } else {
                        // The typed text is parsed and reformatted, so the PayWindow and the
                        // server receive the DoubleUtil format rather than the raw input.
                        showPayWindow(DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(editMoney))));
                    }
                } else {
                    showPayWindow(DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(editMoney))));
                }
                break;
            case R.id.tv_protocol:
                ProtocolAct.actionStart(getActivity(), 6);
                break;
            case R.id.tv_all_amount:
                // Fills the field with the full balance only when it is positive; a zero balance
                // leaves the field unchanged.
                if (amount > 0) {
                    editMoney.setText(DoubleUtil.toFormatString(amount));
                }
                break;
            case R.id.ll_select_bank:
                if (isSet) {
                    // Passes the current method so the next screen can show it; the choice returns
                    // here as MY_INFORMATION_PAY_METHOD.
                    SetPayMethodAct.actionStart(WithdrawAct.this, payMethod);
                }
                break;
            case R.id.ll_select_detail:
                // The bank route opens the card list with argument 1, and this screen listens for
                // MY_SELECT_BANK_CARD; the other route edits the ali account, and this screen
                // listens for MY_ADD_ALI_CARD.
                if (payMethod == 0) {
                    MyCardListAct.actionStart(getActivity(), 1);
                } else {
                    AddAlipayAct.actionStart(getActivity(), aliNo, aliName);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs on the main thread so views can be updated directly; the meaning of each index in
     * getMessage() depends on the event id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {
        switch (event.getId()) {
            case MessageEvent.MY_SELECT_BANK_CARD:
                String cardName = (String) event.getMessage()[0];
                String cardNo = (String) event.getMessage()[1];
                String bankAccount = (String) event.getMessage()[2]; // 银行账号
                // Index 3 must hold a boxed Long for this cast to succeed.
                bankId = (long) event.getMessage()[3]; //银行卡id
                String last4 = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
                tvBankName.setText("(" + last4 + ")");
                break;

            case MessageEvent.MY_INFORMATION_PAY_METHOD:
                payMethod = (int) event.getMessage()[0]; // 提现方式 0-银行卡, 其他-支付宝
                // Changing the method rebuilds the label, and a switch back to bank cards
                // reselects the first loaded card.
                updatePayView();
                break;

            case MessageEvent.MY_ADD_ALI_CARD:
                // The message carries the name at index 0 and the number at index 1.
                aliName = (String) event.getMessage()[0];
                aliNo = (String) event.getMessage()[1];
                updatePayView();
                break;
            default:
                break;
        }
    }

    /**
     * 根据选择的提现方式刷新对应的view
     */
    private void updatePayView() {
        // Bank mode overwrites bankId with the first card's id, or shows the unselected label when
        // the list is empty.
        if (payMethod == 0) {
            tvPayMethod.setText("到账银行卡");
            if (bankCardBeans != null && bankCardBeans.size() > 0) {
                BankCardBean bean = bankCardBeans.get(0);
                bankId = bean.getId();
                String bankAccount = bean.getBankAccount();
                String last4 = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
                tvBankName.setText("(" + last4 + ")");
            } else {
                tvBankName.setText("未选择");
            }
        } else {
            tvPayMethod.setText("到账支付宝");
            if (TextUtils.isEmpty(aliName)) {
                tvBankName.setText("未绑定");
            } else {
                tvBankName.setText("(" + aliName + ")");
            }
        }
    }


    private void showPayWindow(final String strMoney) {
        // Hides the keyboard so it does not cover the password window anchored at the bottom.
        hideSoftKeyboard();

        // A new window is built for each confirm and replaces the previous reference.
        transferPayWindow = new PayWindow(this);
        transferPayWindow.setOnPasswordFinishedListener(new OnPasswordFinishedListener() {
            @Override
            public void onFinish(String password) {
                // Dismisses the window before the network request, so a failed request needs a new
                // confirm tap.
                transferPayWindow.dismiss();
                int payType;
                if (payMethod == 0) {
                    payType = PayMethodEnum.PAY_BANK.getValue();
                } else {
                    payType = PayMethodEnum.PAY_ALIPAY.getValue();
                }
                mStrMoney = strMoney;
                mPassword = password;
                mPayType = payType;
                // Sends the amount, the device Android ID and payType as a string; data.isNeedFace
                // in the reply decides which path follows.
                bankUtil.httpWithdrawGetHasFaceAuth(strMoney, SystemUtil.getAndroidId(getActivity()), String.valueOf(payType), new RequestCallBack() {
                    @Override
                    public void success(Object obj) {
                        JSONObject json = (JSONObject) obj;
                        JSONObject data = json.optJSONObject("data");
                        boolean needFace = data.optBoolean("isNeedFace");
                        if (needFace) {
                            String signKey = data.optString("signKey");
                            // signKey from the same reply is what the face-check activity uses.
                            callFaceAuth(signKey);
                        } else
                            realWithDraw(mStrMoney, mPassword, mPayType);
                    }

                    @Override
                    public void error(Object obj) {
                        super.error(obj);
                    }
                });


            }
        });
        // Placed at the bottom of llParent and lifted by the navigation bar height so it sits
        // above that bar.
        transferPayWindow.setType("提现").setMoney(strMoney).setName("元")
                .showAtLocation(llParent, Gravity.BOTTOM, 0, KeyboardUtil.getNavigationBarHeight(getActivity()));
    }

    private void callFaceAuth(String signKey) {
        // The key is stored statically before SignActivity starts, and request code 100 is the one
        // onActivityResult matches.
        HttpUrlConstent.setSignKey(signKey);
        startActivityForResult(new Intent(getActivity(), SignActivity.class), 100);
    }


    public void realWithDraw(String money, String password, int payType) {
        // bankId is sent for both pay types; the session id comes from the base activity.
        HttpCenter.getInstance(getActivity()).getWalletHttpTool().CommitWithdraw(
                getSessionId(), bankId, money, password,
                payType, new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int errorCode, JSONObject response, Object[] args) {
                        // Shows the server's desc if present, otherwise a default success text,
                        // then posts MY_REFRESH_BALANCE and closes this screen.
                        String desc = response.optString("desc");
                        if (!TextUtils.isEmpty(desc)) {
                            showToast(desc);
                        } else {
                            showToast("提现申请成功");
                        }
                        postEvent(MessageEvent.MY_REFRESH_BALANCE);
                        finish();
                    }
                });
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Changes only the field; tvRemain keeps the old text until fillView runs again.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 100 is handled; a cancelled face check submits
        // nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            FaceRecognitionResultBean.DataBean recognitionResultBean = (FaceRecognitionResultBean.DataBean) data.getSerializableExtra("data");
            if (recognitionResultBean.isPass()) {
                // Uses the values saved when the password was entered.
                realWithDraw(mStrMoney, mPassword, mPayType);
            } else {
                showToast(recognitionResultBean.getResult());
            }
        }
    }
}
