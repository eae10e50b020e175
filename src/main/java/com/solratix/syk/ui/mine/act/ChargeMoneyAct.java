/*
 * Runs a recharge screen. It loads the recharge channels from the server into rechargeJsonObj,
 * lets the user pick one and type an amount, then starts payment. Entries are read by position (0
 * ali row, 1 wechat row, 2 union row, 3 tianxia row), and payType 1 to 4 picks among them. Choices
 * 1 and 2 pay through PayUtil in aliPayRecharge. Choices 3 and 4 may first need a card from
 * MyCardListAct, then run bankRecharge, an optional face check, and either sandRecharge's web page
 * or an SMS code flow, with recharObj and orderId carrying state between steps.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.listener.LoadingCodeResultListener;
import com.solratix.syk.m_enum.AccountWalletLogTypeQueryEnum;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.message.act.PayResultAct;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.KeyboardUtil;
import com.solratix.syk.utils.PayUtil;
import com.solratix.syk.utils.UserIsSetPswUtil;
import com.solratix.syk.widget.dialog.InputCodeDialog;
import com.solratix.syk.widget.dialog.PublicHintSelectDialog;
import com.solratix.syk.widget.paywindow.OnPasswordFinishedListener;
import com.solratix.syk.widget.paywindow.PayWindow;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.click.ClickUtils;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.callanex.facekeypoints.SignActivity;
import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值
 */


public class ChargeMoneyAct extends MyTitleBarActivity {

    @BindView(R.id.tv_wxpay_title)
    TextView tvWxpayTitle;
    @BindView(R.id.tv_alipay_title)
    TextView tvAlipayTitle;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_confirm_recharge)
    Button btnConfirmRecharge;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.iv_pay_tianxia)
    ImageView ivPayTianxia;
    @BindView(R.id.iv_union_pay)
    ImageView ivUnionPay;
    @BindView(R.id.fl_union_pay)
    RelativeLayout flUnionPay;
    @BindView(R.id.rl_union_tip)
    RelativeLayout rlUnionTip;
    @BindView(R.id.fl_pay_tianxia)
    FrameLayout flPayTianxia;
    @BindView(R.id.fl_ali_pay)
    FrameLayout flAliPay;
    @BindView(R.id.fl_wechat_pay)
    FrameLayout flWechatPay;
    @BindView(R.id.tv_pay_tianxia)
    TextView tvPayTianxia;

    /**
     * Builds the helpers and dialogs; inputCodeDialog is only assigned in initDialog, so that call
     * must have run before realBankRecharge shows it.
     */
    @Override
    public void initViewAndUtil() {
        isSetPswUtil = new UserIsSetPswUtil(getActivity());
        walletDetailUtil = new WalletDetailUtil(getActivity());
        // initTitle also calls initRightListener; setting the click listener again replaces the
        // earlier one, so only one handler stays attached.
        initRightListener();
        initEditListener();
        initDialog();
        bankUtil = new BankUtil(getActivity());
        payUtil = new PayUtil(getActivity());
    }

    private void initDialog() {
        // Receives the SMS code after realBankRecharge has stored orderId; payType picks the
        // submit call and the channel entry that supplies bankChannel (entry 2 for payType 3,
        // entry 3 for payType 4).
        inputCodeDialog = new InputCodeDialog(getActivity(), new InputCodeDialog.OnInputCodeListener() {
            @Override
            public void onConfirm(String inputCode) {
                if (payType == 3) {
                    JSONObject object = rechargeJsonObj.optJSONObject(2);
                    HttpCenter.getInstance(getActivity()).getWalletHttpTool()
                            .pushHuiJuCode(getSessionId(), inputCode, orderId, object.optString("bankChannel"), new LoadingCodeResultListener(getActivity()) {
                                @Override
                                public void normal(int code, JSONObject resultObj, Object[] args) {
                                    // Posts the recharged amount as a Double with PAY_SUCCESS2;
                                    // the activity finishes only when the user presses the
                                    // dialog's single button.
                                    postEvent(MessageEvent.PAY_SUCCESS2, Double.valueOf(EditUtil.getEditString(editMoney)));
                                    new MySpecificDialog.Builder(getActivity())
                                            .strTitle("消息通知").strMessage("充值成功")
                                            .strCenter("确定")
                                            .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                                                @Override
                                                public void onCenterBtnFun(Dialog dialog) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }).buildDialog().show();
                                }

                                @Override
                                public void error(int code, JSONObject object, Object[] args) {
                                    // Server failures show the response desc in a one-button hint
                                    // and keep the screen open.
                                    String desc = object.optString("desc");
                                    showHint(desc);
                                }
                            });
                } else if (payType == 4) {
                    JSONObject object = rechargeJsonObj.optJSONObject(3);
                    HttpCenter.getInstance(getActivity()).getWalletHttpTool()
                            .pushHufuCode(getSessionId(), inputCode, orderId, object.optString("bankChannel"), new LoadingCodeResultListener(getActivity()) {
                                @Override
                                public void normal(int code, JSONObject resultObj, Object[] args) {
                                    postEvent(MessageEvent.PAY_SUCCESS2, Double.valueOf(EditUtil.getEditString(editMoney)));
                                    // Unlike the payType 3 path, the success text here comes from
                                    // the server's desc field instead of a fixed message.
                                    String desc = resultObj.optString("desc");
                                    new MySpecificDialog.Builder(getActivity())
                                            .strTitle("消息通知").strMessage(desc)
                                            .strCenter("确定")
                                            .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                                                @Override
                                                public void onCenterBtnFun(Dialog dialog) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }).buildDialog().show();
                                }

                                @Override
                                public void error(int code, JSONObject object, Object[] args) {
                                    String desc = object.optString("desc");
                                    showHint(desc);
                                }
                            });
                }


            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void initEditListener() {
        EditUtil.setMoneyEditType(editMoney);
        // haveNull fires for an empty editMoney: the preview resets to the placeholder and confirm
        // is disabled. allFill enables confirm only when a channel is chosen (payType not -1), so
        // both an amount and a channel are needed.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                tvMoney.setText("￥" + getString(R.string.text_money_temp));
                btnConfirmRecharge.setEnabled(false);
            }

            @Override
            public void allFill() {
                if (payType != -1) {
                    btnConfirmRecharge.setEnabled(true);
                } else {
                    btnConfirmRecharge.setEnabled(false);
                }
            }
        }, editMoney);

        EditUtil.setMoneyEditType(editMoney, 10);
    }

    /**
     * Mirrors the typed amount into tvMoney with a ￥ prefix, e.g. typing 50.5 shows ￥50.5; an
     * empty field falls back to the text_money_temp string.
     */
    @OnTextChanged(value = R.id.edit_money, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editMoney.getText())) {
            tvMoney.setText("￥" + getString(R.string.text_money_temp));
        }else {
            tvMoney.setText("￥" + editMoney.getText());
        }

    }

    @Override
    public void initNetLink() {
        // Reads the channel list purely by position, so the response needs at least four entries
        // in the order ali, wechat, union, tianxia; a state of 0 hides that channel's row, and for
        // the union row also its tip.
        walletDetailUtil.httpRechargeChannel(new RequestCallBack() {
            @Override
            public void success(Object o) {
                JSONObject object = (JSONObject) o;
                // Kept for the click handlers and the card-selection event, which read the same
                // entries and return early while this is still null.
                rechargeJsonObj = object.optJSONArray("data");
                JSONObject obj = rechargeJsonObj.optJSONObject(0);
                tvAlipayTitle.setText(obj.optString("name"));
                if (obj.optInt("state") == 0) {
                    flAliPay.setVisibility(View.GONE);
                }
                JSONObject obj2 = rechargeJsonObj.optJSONObject(1);
                tvWxpayTitle.setText(obj2.optString("name"));
                if (obj2.optInt("state") == 0) {
                    flWechatPay.setVisibility(View.GONE);
                }
                JSONObject obj3 = rechargeJsonObj.optJSONObject(2);
                tvBankName.setText(obj3.optString("name"));
                if (obj3.optInt("state") == 0) {
                    flUnionPay.setVisibility(View.GONE);
                    rlUnionTip.setVisibility(View.GONE);
                }
                JSONObject obj4 = rechargeJsonObj.optJSONObject(3);
                tvPayTianxia.setText(obj4.optString("name"));
                if (obj4.optInt("state") == 0) {
                    flPayTianxia.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.chargemoney_act_title), getString(R.string.chargemoney_act_title_right));
        initRightListener();
    }

    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wallet log filtered to RECHARGE entries; the false flag is passed on
                // unchanged.
                WalletDetailsAct.actionStart(getActivity(), AccountWalletLogTypeQueryEnum.RECHARGE.getValue(), false);
            }
        });
    }

    /**
     * Collects the SMS code for bank recharges; created once in initDialog.
     */
    private InputCodeDialog inputCodeDialog;
    private UserIsSetPswUtil isSetPswUtil;
    private WalletDetailUtil walletDetailUtil;
    private PublicHintSelectDialog publicHintSelectDialog;
    private BankUtil bankUtil;
    private PayUtil payUtil;
    /**
     * Selected channel: -1 none, 1 wechat row, 2 ali row, 3 union row, 4 tianxia row. Confirm
     * stays disabled while it is -1.
     */
    private int payType = -1;
    /**
     * Remembers which card-needing row (3 or 4) was tapped before MyCardListAct opened, so the
     * MY_SELECT_BANK_CARD event knows which row to select.
     */
    private int prePayType = -1;
    /**
     * Channel entries from initNetLink, indexed 0 ali, 1 wechat, 2 union, 3 tianxia; null until
     * that request succeeds.
     */
    private JSONArray rechargeJsonObj;
    /**
     * Id of the card chosen in MyCardListAct, sent with normalSmsPay; -1 until a card is picked.
     */
    private long bankId = -1;
    /**
     * Channel entry picked at confirm time; bankRecharge, unionPayAndSandRecharge,
     * realBankRecharge and sandRecharge read its payType, bankChannel and url.
     */
    private JSONObject recharObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views, click handlers and text handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_confirm_recharge, R.id.fl_wechat_pay, R.id.fl_ali_pay, R.id.fl_union_pay, R.id.fl_pay_tianxia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_wechat_pay:
                GlideUtil.loadImage(this, R.drawable.xx_sel, ivWechatPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivAliPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivUnionPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivPayTianxia);
                // Selecting a row sets payType directly; confirm is enabled here only when an
                // amount has already been typed.
                payType = 1;
                if (!TextUtils.isEmpty(editMoney.getText()) && !StringUtil.isEmpty(String.valueOf(editMoney.getText()))) {
                    btnConfirmRecharge.setEnabled(true);
                }
                break;
            case R.id.fl_ali_pay:
                GlideUtil.loadImage(this, R.drawable.xx_sel, ivAliPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivWechatPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivUnionPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivPayTianxia);
                payType = 2;
                if (!TextUtils.isEmpty(editMoney.getText()) && !StringUtil.isEmpty(String.valueOf(editMoney.getText()))) {
                    btnConfirmRecharge.setEnabled(true);
                }
                break;
            case R.id.fl_union_pay:
                // The union row is not selected yet: payType changes only when MyCardListAct
                // reports a card through MY_SELECT_BANK_CARD, so until then the previous choice
                // stays.
                prePayType = 3;
                MyCardListAct.actionStart(getActivity(), 1);
                break;
            case R.id.fl_pay_tianxia:
                // Needs the channel list to read isNeedBank from entry 3, so taps that come before
                // initNetLink's response are ignored.
                if (rechargeJsonObj == null) {
                    return;
                }
                JSONObject object = rechargeJsonObj.optJSONObject(3);
                boolean b = object.optBoolean("isNeedBank");
                // Without isNeedBank the tianxia row is selected at once as payType 4; with it,
                // the row follows the union row's path through card selection.
                if (!b) {
                    GlideUtil.loadImage(this, R.drawable.xx_unsel, ivUnionPay);
                    GlideUtil.loadImage(this, R.drawable.xx_unsel, ivAliPay);
                    GlideUtil.loadImage(this, R.drawable.xx_unsel, ivWechatPay);
                    GlideUtil.loadImage(this, R.drawable.xx_sel, ivPayTianxia);
                    payType = 4;
                    if (!TextUtils.isEmpty(editMoney.getText()) && !StringUtil.isEmpty(String.valueOf(editMoney.getText()))) {
                        btnConfirmRecharge.setEnabled(true);
                    }
                    return;
                }
                prePayType = 4;
                MyCardListAct.actionStart(getActivity(), 1);
                break;
            case R.id.btn_confirm_recharge:
                // Proceeds only when ClickUtils.isFastClick returns true; otherwise the tap is
                // dropped.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (rechargeJsonObj == null) {
                    return;
                }
                // Maps payType to its channel entry: 4 reads index 3 and 3 reads index 2, e.g. a
                // tianxia choice uses rechargeJsonObj[3].
                if (payType == 3 || payType == 4) {
                    int i;
                    if (payType == 4) {
                        i = 3;
                    } else {
                        i = 2;
                    }
                    recharObj = rechargeJsonObj.optJSONObject(i);
                    // When the entry has isOpenFee, its feeTips text is shown first and the
                    // recharge starts only from the left button; the right button just closes the
                    // dialog.
                    boolean isOpenFee = recharObj.optBoolean("isOpenFee");
                    if (isOpenFee) {
                        new MySpecificDialog.Builder(getActivity())
                                .strTitle("提示").strMessage(recharObj.optString("feeTips"))
                                .strRight("取消").strLeft("充值")
                                .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                                    @Override
                                    public void onLeftBtnFun(Dialog dialog) {
                                        dialog.dismiss();
                                        bankRecharge();
                                    }

                                    @Override
                                    public void onRightBtnFun(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).buildDialog().show();
                    } else {
                        bankRecharge();
                    }
                } else {
                    // payType 1 reads entry 1 and anything else, here 2, reads entry 0, matching
                    // the row labels set in initNetLink.
                    recharObj = rechargeJsonObj.optJSONObject(payType == 1 ? 1 : 0);
                    boolean isOpenFee = recharObj.optBoolean("isOpenFee");
                    if (isOpenFee) {
                        new MySpecificDialog.Builder(getActivity())
                                .strTitle("提示").strMessage(recharObj.optString("feeTips"))
                                .strRight("取消").strLeft("充值")
                                .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                                    @Override
                                    public void onLeftBtnFun(Dialog dialog) {
                                        dialog.dismiss();
                                        aliPayRecharge();
                                    }

                                    @Override
                                    public void onRightBtnFun(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).buildDialog().show();
                    } else {
                        aliPayRecharge();
                    }
                }
                break;
        }
    }

    /**
     * 聚合充值
     * <p>
     * 支付类型
     * 1.微信
     * 2.支付宝
     * 3.云闪付
     */
    private void aliPayRecharge() {
        // Sends payType and the trimmed amount. On success payType 1 expects a JSONObject for
        // startWXPay and payType 2 a String for startAlipayPay, which also gets the amount
        // reformatted by DoubleUtil.toFormatString.
        walletDetailUtil.httpRecharge(payType, String.valueOf(editMoney.getText()).trim(), new RequestCallBack() {
            @Override
            public void success(Object o) {
                if (o != null) {
                    if (payType == 1) {
                        JSONObject object = (JSONObject) o;
                        payUtil.startWXPay(object);
                    } else if (payType == 2) {
                        String s = (String) o;
                        payUtil.startAlipayPay(s, DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(editMoney))));
                    } else if (payType == 3) {

                    } else if (payType == 4) {

                    }
                }
            }

            @Override
            public void error(Object o) {
                super.error(o);
                // The error payload is cast to JSONObject and its desc is shown in the hint
                // dialog.
                JSONObject object = (JSONObject) o;
                String desc = object.optString("desc");
                showHint(desc);
            }
        });
    }

    private void bankRecharge() {
        // Asks the server whether this recharge needs face verification, sending the formatted
        // amount, the device's Android id, and the entry's payType and bankChannel.
        bankUtil.httpRechargeGetHasFaceAuth(DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(editMoney))),
                SystemUtil.getAndroidId(getActivity()), recharObj.optString("payType"), recharObj.optString("bankChannel"), new RequestCallBack() {
                    @Override
                    public void success(Object o) {
                        JSONObject object = (JSONObject) o;
                        JSONObject object1 = object.optJSONObject("data");
                        // With isNeedFace set, the returned signKey starts SignActivity and
                        // payment resumes in onActivityResult; otherwise payment goes straight to
                        // unionPayAndSandRecharge.
                        boolean isNeedFace = object1.optBoolean("isNeedFace");
                        if (isNeedFace) {
                            String signKey = object1.optString("signKey");
                            callFaceAuth(signKey);
                        } else {
                            unionPayAndSandRecharge();
                        }
                    }

                    @Override
                    public void error(Object o) {
                        super.error(o);
                    }
                });
    }

    /**
     * Order id from normalSmsPay, submitted with the SMS code in inputCodeDialog's onConfirm;
     * empty until that call succeeds.
     */
    private String orderId = "";

    /**
     * 云闪付充值
     */
    private void realBankRecharge(JSONObject recharObj) {
        // Requests an SMS code for the chosen card (bankId) and amount; the returned data is
        // stored as orderId before the code dialog opens, so onConfirm has the id to pair with the
        // code.
        HttpCenter.getInstance(getActivity()).getWalletHttpTool()
                .normalSmsPay(getSessionId(), recharObj.optString("payType"),
                        recharObj.optString("bankChannel"), bankId,
                        DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(editMoney))),
                        new LoadingCodeResultListener(getActivity()) {
                            @Override
                            public void normal(int code, JSONObject object, Object[] args) {
                                orderId = object.optString("data");
                                String desc = object.optString("desc");
                                inputCodeDialog.getDialog().show();
                            }

                            @Override
                            public void error(int code, JSONObject object, Object[] args) {
                                String desc = object.optString("desc");
                                showHint(desc);
                            }
                        });
    }


    /**
     * 转账
     */
    private PayWindow transferPayWindow;

    /**
     * 转账
     */
    private void showTransferPayWindow() {
        hideSoftKeyboard();
        transferPayWindow = new PayWindow(this);
        transferPayWindow.setOnPasswordFinishedListener(new OnPasswordFinishedListener() {
            @Override
            public void onFinish(String password) {
                transferPayWindow.dismiss();
            }
        });
        transferPayWindow.setTip(getString(R.string.tv_recharge)).setMoney(EditUtil.getEditString(editMoney)).setName("元")
                .showAtLocation(llRechargeRoot, Gravity.BOTTOM, 0, KeyboardUtil.getNavigationBarHeight(this));
    }

    @BindView(R.id.ll_recharge_root)
    LinearLayout llRechargeRoot;
    @BindView(R.id.ll_bbc_recharge)
    LinearLayout llBbcRecharge;

    /**
     * Shows a message in a one-button dialog that only dismisses itself, leaving the activity
     * open.
     */
    private void showHint(String message) {
        new MySpecificDialog.Builder(getActivity())
                .strTitle("消息通知").strMessage(message)
                .strCenter("确定")
                .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                    @Override
                    public void onCenterBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).buildDialog().show();
    }


    /**
     * Runs on the main thread, so the branches below update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent messageEvent) {

        if (messageEvent.getId() == MessageEvent.MY_BACK_WALLET) {
            finish();
        }
        // PAY_SUCCESS toasts and closes the screen, while PAY_FAIL opens PayResultAct with 1 and
        // leaves this screen open.
        if (messageEvent.getId() == MessageEvent.PAY_SUCCESS) {
            showToast("支付成功");
            finish();
        }
        if (messageEvent.getId() == MessageEvent.PAY_SUCCESS2) {

        }
        if (messageEvent.getId() == MessageEvent.PAY_FAIL) {
            PayResultAct.actionStart(getActivity(), 1);
        }

        // prePayType decides whether the union row (3) or the tianxia row (4) becomes selected; if
        // neither was tapped, payType stays as it was but the card is still stored.
        if (messageEvent.getId() == MessageEvent.MY_SELECT_BANK_CARD) {

            if (prePayType == 3) {
                GlideUtil.loadImage(this, R.drawable.xx_sel, ivUnionPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivAliPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivWechatPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivPayTianxia);

                payType = 3;

            }else if (prePayType == 4) {
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivUnionPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivAliPay);
                GlideUtil.loadImage(this, R.drawable.xx_unsel, ivWechatPay);
                GlideUtil.loadImage(this, R.drawable.xx_sel, ivPayTianxia);

                payType = 4;

            }

            if (!TextUtils.isEmpty(editMoney.getText()) && !StringUtil.isEmpty(String.valueOf(editMoney.getText()))) {
                btnConfirmRecharge.setEnabled(true);
            }

            // Message slots: 0 bank title, 1 tip, 2 card number, 3 bank id as a Long; the casts
            // expect exactly these types.
            String bankTitle = (String) messageEvent.getMessage()[0];
            String bankTip = (String) messageEvent.getMessage()[1];
            String cardNumber = (String) messageEvent.getMessage()[2];
            // Keeps the last four characters, e.g. 6222000011112222 becomes 2222, so the number
            // needs at least four characters.
            cardNumber = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            bankId = (Long) messageEvent.getMessage()[3];
            // Only the selected row gets the card suffix and the other row goes back to its plain
            // name, e.g. with payType 3 the union row reads name(2222) and the tianxia row just
            // its name.
            if (rechargeJsonObj != null) {
                JSONObject object =  rechargeJsonObj.optJSONObject(2);
                JSONObject object2 =  rechargeJsonObj.optJSONObject(3);
                if (payType == 3) {
                    tvBankName.setText(object.optString("name") + "(" + cardNumber + ")");
                    tvPayTianxia.setText(object2.optString("name"));
                }else {
                    tvBankName.setText(object.optString("name"));
                    tvPayTianxia.setText(object2.optString("name") + "(" + cardNumber + ")");
                }
            }
        }
    }

    /**
     * Opens this screen with an empty Bundle; no extras are read here.
     */
    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, ChargeMoneyAct.class, new Bundle());
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_charge_money;
    }

    /**
     * 人脸校验
     *
     * @param signKey
     */
    private void callFaceAuth(String signKey) {
        // Stores signKey through HttpUrlConstent before SignActivity starts; request code 100 ties
        // the result to onActivityResult.
        HttpUrlConstent.setSignKey(signKey);
        Intent intent = new Intent(getActivity(), SignActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK is handled, so a cancelled check sends no recharge; the
        // data extra is cast to FaceRecognitionResultBean.DataBean.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            FaceRecognitionResultBean.DataBean dataBean = (FaceRecognitionResultBean.DataBean) data.getSerializableExtra("data");
            boolean pass = dataBean.isPass();
            // A passed check continues to unionPayAndSandRecharge; otherwise the getResult text is
            // shown as a toast and nothing is sent.
            if (pass) {
                unionPayAndSandRecharge();
            } else {
                showToast(dataBean.getResult());
            }
        }
    }

    /**
     * 云闪付和杉德充值
     */
    private void unionPayAndSandRecharge() {
        // Reads payType and bankChannel as ints from recharObj; only payType 3 with bankChannel 5
        // goes to sandRecharge's web page, and every other pair goes to the SMS flow in
        // realBankRecharge.
        int payTypeInt = recharObj.optInt("payType");
        int bankChannel = recharObj.optInt("bankChannel");
        if (payTypeInt == 3 && bankChannel == 5) {
            sandRecharge();
        } else {
            realBankRecharge(recharObj);
        }
    }

    /**
     * 杉德充值
     */
    private void sandRecharge() {
        // Opens the entry's url in SimpleWebAct with token, phoneUuid (the Android id) and money
        // appended as query parameters, giving url?token=...&phoneUuid=...&money=... with the
        // amount formatted by DoubleUtil.
        SimpleWebAct.startAction2(this, "充值",
                recharObj.optString("url") +
                        "?token=" + Preferences.getMyToken() +
                        "&phoneUuid=" + SystemUtil.getAndroidId(this) +
                        "&money=" + DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(editMoney)))
                , true, true);
    }
}
