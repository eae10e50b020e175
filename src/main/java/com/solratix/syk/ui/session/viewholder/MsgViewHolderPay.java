/*
 * Renders a payment-notice chat message as a card with a title, time, amount and up to four
 * label/value rows, all chosen by the attachment's notify type. inflateContentView looks up the
 * views once and wires two click handlers. bindContentView runs for each message shown in the
 * holder and sets text and visibility. The confirm button starts a withdrawal: it fetches a token
 * over HTTP, then opens the wallet SDK with it. When the SDK reports the withdrawal as in progress
 * or done, the order number is saved to the "withdrawToken" preferences store, and bindContentView
 * reads that store later to keep the withdraw row hidden.
 */
package com.solratix.syk.ui.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratix.syk.DemoCache;
import com.solratix.syk.R;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.m_enum.PayItemTypeEnum;
import com.solratix.syk.m_enum.PayMethodEnum;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.solratix.syk.ui.radPacket.RedPacketPastdueAct;
import com.solratix.syk.ui.session.extension.PayAttachment;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.MyTimeUtil;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.ehking.sdk.wepay.net.bean.AuthType;
import com.ehking.sdk.wepay.net.bean.Status;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.widget.toast.MyToast;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class MsgViewHolderPay extends MsgViewHolderBase {

    /**
     * Four label/value TextView pairs (tile_N and remark_N) form the rows under the amount. Each
     * notify type branch in bindContentView fills some of the pairs and hides the rest.
     */
    TextView tv_title;
    TextView tv_time;
    TextView tv_amount_title;
    TextView tv_amount;
    TextView tv_remark_tile_1;
    TextView tv_remark_1;
    TextView tv_remark_tile_2;
    TextView tv_remark_2;
    TextView tv_remark_tile_3;
    TextView tv_remark_3;
    TextView tv_remark_tile_4;
    TextView tv_remark_4;
    Button btn_confirm;
    RelativeLayout rl_withdraw;
    ImageView iv_draw;

    /**
     * Wallet SDK handle, fetched and initialised in inflateContentView. The confirm click handler
     * sets its result callback just before each evoke.
     */
    private WalletPay walletPay;

    /**
     * The adapter is passed straight to the base holder and is not kept here.
     */
    public MsgViewHolderPay(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * The layout that findViewById in inflateContentView searches, so every view id used below
     * must exist in it.
     */
    @Override
    public int getContentResId() {
        return R.layout.layout_pay_item;

    }

    /**
     * Each view reference is looked up once here and reused by every later bindContentView call,
     * so the click listeners read the current message at click time rather than capturing one.
     */
    @Override
    public void inflateContentView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_amount_title = (TextView) findViewById(R.id.tv_amount_title);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_remark_tile_1 = (TextView) findViewById(R.id.tv_remark_tile_1);
        tv_remark_1 = (TextView) findViewById(R.id.tv_remark_1);
        tv_remark_tile_2 = (TextView) findViewById(R.id.tv_remark_tile_2);
        tv_remark_2 = (TextView) findViewById(R.id.tv_remark_2);
        tv_remark_tile_3 = (TextView) findViewById(R.id.tv_remark_tile_3);
        tv_remark_3 = (TextView) findViewById(R.id.tv_remark_3);
        tv_remark_tile_4 = (TextView) findViewById(R.id.tv_remark_tile_4);
        tv_remark_4 = (TextView) findViewById(R.id.tv_remark_4);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        rl_withdraw = findViewById(R.id.rl_withdraw);
        iv_draw = findViewById(R.id.img_immediately_draw);
        walletPay = WalletPay.Companion.getInstance();
        // Casts the holder's context to Activity, so this holder only works when the list is
        // hosted directly in an Activity; any other context type throws ClassCastException here.
        walletPay.init((Activity) context);
        // Withdraw flow, reachable only when rl_withdraw is visible, which bindContentView allows
        // only for WITH_DRAW_APPLY_SUCCESS orders not yet marked as submitted.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attachment is captured at tap time; the async callbacks below use this
                // captured order number even if the holder is later rebound to another message.
                PayAttachment attachment = (PayAttachment) message.getAttachment();
                // The first step asks the server for a withdraw token for this order; the SDK is
                // only opened once that request succeeds, and nothing happens on the screen if it
                // does not.
                new WalletDetailUtil(context).httpNewWalletGetWithdrawToken(attachment.getOrderNo(),new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        JSONObject jb = (JSONObject) response;
                        // The token is read from the "data" object of the JSON response and passed
                        // unchanged to evoke.
                        String token = jb.optJSONObject("data").optString("token");
                        // Each tap assigns a new callback, so the result is tied to the order
                        // captured at that tap.
                        walletPay.walletPayCallback = new WalletPay.WalletPayCallback(){
                            @Override
                            public void callback(@Nullable String s, @Nullable String s1, @Nullable String s2) {
                                // The second argument carries the status name. PROCESS and SUCCESS
                                // are both treated as accepted, so a withdrawal that is still in
                                // progress also hides the button. FAIL shows a message. Any other
                                // status is ignored and leaves the row unchanged.
                                if (Status.PROCESS.name().equals(s1) || Status.SUCCESS.name().equals(s1)) {
                                    // Remember that the withdrawal for this order has been submitted
                                    SharedPreferencesTool sharedPreferencesTool = new SharedPreferencesTool(view.getContext(),"withdrawToken");
                                    sharedPreferencesTool.setParam(attachment.getOrderNo(),true);
                                    Log.e("zxd", "返回状态：成功");
                                    MyToast.showToast(DemoCache.getContext(), "提现已受理");
                                    // The flag just written is read back, so the row is set from
                                    // the stored value in the same way bindContentView sets it on
                                    // a later rebind. The row is only touched while this holder
                                    // still shows the same order.
                                    boolean isWithdraw = (boolean) sharedPreferencesTool.getParam(attachment.getOrderNo(),false);
                                    boolean sameOrder = TextUtils.equals(((PayAttachment) message.getAttachment()).getOrderNo(), attachment.getOrderNo());
                                    if (sameOrder && isWithdraw) {
                                        rl_withdraw.setVisibility(View.GONE);
                                    } else if (sameOrder) {
                                        rl_withdraw.setVisibility(View.VISIBLE);
                                    }
                                } else if (Status.FAIL.name().equals(s1)) {
                                    // The third callback argument is shown to the user as the
                                    // failure text.
                                    MyToast.showToast(context, s2);
                                }
                            }
                        };
                        // Opens the SDK with a merchant id, the logged-in user's wallet id from
                        // Preferences, the fresh token and the WITHHOLDING auth type passed by
                        // name. The outcome arrives through walletPayCallback above.
                        walletPay.evoke("YOUR_MERCHANT_ID", Preferences.getWalletId(), token, AuthType.WITHHOLDING.name());
                    }
                });
            }
        });

        // The draw icon only reacts when the lucky-draw flag is set and the URL is non-empty.
        // Empty or null URLs make the tap a no-op.
        iv_draw.setOnClickListener(v -> {
            PayAttachment attachment = (PayAttachment) message.getAttachment();
            if (attachment.isLuckyDraw() && !TextUtils.isEmpty(attachment.getLuckyDrawUrl())) {
                // For BUY_DRAW_SUCCESS the URL opens in SimpleWebAct with a fixed page title. For
                // the nice-number types, which are the only other ones bindContentView shows this
                // icon for, it opens in ShopWebViewAct.
                if (attachment.getNotifyType() == PayItemTypeEnum.BUY_DRAW_SUCCESS.getValue()) {
                    SimpleWebAct.startAction(context, "抽奖",attachment.getLuckyDrawUrl(), true);
                } else {
                    ShopWebViewAct.actionStart(context, attachment.getLuckyDrawUrl(), true);
                }
            }
        });
    }

    /**
     * Maps a notify type to its PayItemTypeEnum display name by comparing it to each constant's
     * value in turn. A type not listed returns "", which leaves the card title blank.
     */
    private String getPayTitleTxt(int notifyType) {
        String txt = "";
        if (notifyType == PayItemTypeEnum.DEPOSIT_ACCOUNT.getValue()) {
            txt = PayItemTypeEnum.DEPOSIT_ACCOUNT.getName();
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_APPLY_NOTICE.getValue()) {
            txt = PayItemTypeEnum.WITH_DRAW_APPLY_NOTICE.getName();
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_SUCCESS.getValue()) {
            txt = PayItemTypeEnum.WITH_DRAW_SUCCESS.getName();
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_FAIL.getValue()) {
            txt = PayItemTypeEnum.WITH_DRAW_FAIL.getName();
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_APPLY_SUCCESS.getValue()) {
            txt = PayItemTypeEnum.WITH_DRAW_APPLY_SUCCESS.getName();
        } else if (notifyType == PayItemTypeEnum.QRCODE_PAY_ACCOUNT_NOTICE.getValue()) {
            txt = PayItemTypeEnum.QRCODE_PAY_ACCOUNT_NOTICE.getName();

        } else if (notifyType == PayItemTypeEnum.QRCODE_PAY_APPLY_NOTICE.getValue()) {
            txt = PayItemTypeEnum.QRCODE_PAY_APPLY_NOTICE.getName();

        } else if (notifyType == PayItemTypeEnum.RED_PACKAGE_OVER_DUE.getValue()) {
            txt = PayItemTypeEnum.RED_PACKAGE_OVER_DUE.getName();

        } else if (notifyType == PayItemTypeEnum.TRANSFER_OVER_DUE.getValue()) {
            txt = PayItemTypeEnum.TRANSFER_OVER_DUE.getName();

        } else if (notifyType == PayItemTypeEnum.BIND_CARD_REWARD.getValue()) {
            txt = PayItemTypeEnum.BIND_CARD_REWARD.getName();

        } else if (notifyType == PayItemTypeEnum.DEPOSIT_ACCOUNT_FAIL.getValue()) {
            txt = PayItemTypeEnum.DEPOSIT_ACCOUNT_FAIL.getName();

        } else if (notifyType == PayItemTypeEnum.REFUND_SUCCESS.getValue()) {
            txt = PayItemTypeEnum.REFUND_SUCCESS.getName();

        } else if (notifyType == PayItemTypeEnum.SHOPPING_SEND.getValue()) {
            txt = PayItemTypeEnum.SHOPPING_SEND.getName();

        } else if (notifyType == PayItemTypeEnum.BUY_NICE_NUMBERS.getValue()) {
            txt = PayItemTypeEnum.BUY_NICE_NUMBERS.getName();

        } else if (notifyType == PayItemTypeEnum.BUY_GOODS_BACK.getValue()) {
            txt = PayItemTypeEnum.BUY_GOODS_BACK.getName();
        } else if (notifyType == PayItemTypeEnum.FRIEND_RECEIVE_NICE_NUMBERS.getValue()) {
            txt = PayItemTypeEnum.FRIEND_RECEIVE_NICE_NUMBERS.getName();
        } else if (notifyType == PayItemTypeEnum.BUY_DRAW_SUCCESS.getValue()) {
            txt = PayItemTypeEnum.BUY_DRAW_SUCCESS.getName();
        }
        return txt;
    }

    /**
     * Maps a pay method code to a fixed display label for the WX, ALIPAY, BANK and Wallet
     * constants. Any other code, including a missing one, returns "". For example, a
     * DEPOSIT_ACCOUNT row then shows its label with an empty value.
     */
    public String getPayTypeTxt(int payType) {
        String txt = "";
        if (PayMethodEnum.PAY_WX.getValue() == payType) {
            txt = "微信";
        } else if (PayMethodEnum.PAY_ALIPAY.getValue() == payType) {
            txt = "支付宝";
        } else if (PayMethodEnum.PAY_BANK.getValue() == payType) {
            txt = "银行卡";
        } else if (PayMethodEnum.PAY_Wallet.getValue() == payType) {
            txt = "钱包";
        }
        return txt;
    }

    /**
     * Holders are reused for different messages, so every bind must set every view's state
     * explicitly; otherwise a row hidden or a button shown for one message would carry over to the
     * next.
     */
    @Override
    public void bindContentView() {
        PayAttachment attachment = (PayAttachment) message.getAttachment();
        int notifyType = attachment.getNotifyType();
        String payTitleTxt = getPayTitleTxt(notifyType);
        tv_title.setText(payTitleTxt);
        try {
            // The amount is prefixed with a currency sign and formatted by
            // StringUtil.doubleToString. Any exception thrown while formatting the amount or the
            // time is caught and only logged.
            tv_amount.setText("￥" + StringUtil.doubleToString(attachment.getAmount()));
            tv_time.setText(MyTimeUtil.timeStampToFormatyMdHmsStr(attachment.getTimes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Baseline state before the type switch: the withdraw row and draw icon are hidden and all
        // four rows are visible. Each branch below then hides only what it does not use. A type
        // matching no branch keeps all four rows visible with whatever text they had before.
        rl_withdraw.setVisibility(View.GONE);
        tv_remark_tile_1.setVisibility(View.VISIBLE);
        tv_remark_1.setVisibility(View.VISIBLE);
        tv_remark_tile_2.setVisibility(View.VISIBLE);
        tv_remark_2.setVisibility(View.VISIBLE);
        tv_remark_tile_3.setVisibility(View.VISIBLE);
        tv_remark_3.setVisibility(View.VISIBLE);
        tv_remark_tile_4.setVisibility(View.VISIBLE);
        tv_remark_4.setVisibility(View.VISIBLE);
        iv_draw.setVisibility(View.GONE);
        if (notifyType == PayItemTypeEnum.DEPOSIT_ACCOUNT.getValue()) {
            tv_amount_title.setText("充值金额");
            tv_remark_tile_1.setText("支付方式：");
            String payTypeTxt = getPayTypeTxt(attachment.getPayType());
            tv_remark_1.setText(payTypeTxt);
            tv_remark_tile_2.setVisibility(View.GONE);
            tv_remark_2.setVisibility(View.GONE);
            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.DEPOSIT_ACCOUNT_FAIL.getValue()) {
            tv_amount_title.setText("充值金额");
            tv_remark_tile_1.setText("支付方式：");
            String payTypeTxt = getPayTypeTxt(attachment.getPayType());
            tv_remark_1.setText(payTypeTxt);
            tv_remark_tile_2.setText("备注：");
            tv_remark_2.setText(attachment.getRemark());
            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_APPLY_NOTICE.getValue() || notifyType == PayItemTypeEnum.WITH_DRAW_SUCCESS.getValue()) {
            tv_amount_title.setText("提现金额");
            tv_remark_tile_1.setText("提现手续费：");
            tv_remark_1.setText("￥" + StringUtil.doubleToString(attachment.getFee()));
            tv_remark_tile_2.setText("实际到金额：");
            tv_remark_2.setText("￥" + StringUtil.doubleToString(attachment.getRealAmount()));
            tv_remark_tile_3.setText("到账方式：");
            String payTypeTxt = getPayTypeTxt(attachment.getPayType());
            tv_remark_3.setText(payTypeTxt);
            if (!TextUtils.isEmpty(attachment.getReceiverAccount())) {
                tv_remark_tile_4.setText("到账账号：");
                tv_remark_4.setText(attachment.getReceiverAccount());
            } else {
                tv_remark_tile_4.setVisibility(View.GONE);
                tv_remark_4.setVisibility(View.GONE);
            }
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_APPLY_SUCCESS.getValue()) {
            tv_amount_title.setText("提现金额");
            tv_remark_tile_1.setText("提现手续费：");
            tv_remark_1.setText("￥" + StringUtil.doubleToString(attachment.getFee()));
            tv_remark_tile_2.setText("实际到金额：");
            tv_remark_2.setText("￥" + StringUtil.doubleToString(attachment.getRealAmount()));
            tv_remark_tile_3.setText("到账方式：");
            String payTypeTxt = getPayTypeTxt(attachment.getPayType());
            tv_remark_3.setText(payTypeTxt);
            tv_remark_tile_4.setText("转账备注：");
            tv_remark_4.setText(attachment.getRemark());
            SharedPreferencesTool sharedPreferencesTool = new SharedPreferencesTool(view.getContext(), "withdrawToken");
            // The stored flag defaults to false, so an order never withdrawn through the confirm
            // button shows the withdraw row.
            boolean isWithdraw = (boolean) sharedPreferencesTool.getParam(attachment.getOrderNo(),false);
            if (isWithdraw) {
                rl_withdraw.setVisibility(View.GONE);
            } else {
                rl_withdraw.setVisibility(View.VISIBLE);
            }
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_FAIL.getValue()) {
            tv_amount_title.setText("提现金额");
            tv_remark_tile_1.setText("到账方式：");
            String payTypeTxt = getPayTypeTxt(attachment.getPayType());
            tv_remark_1.setText(payTypeTxt);
            if (!TextUtils.isEmpty(attachment.getReceiverAccount())) {
                tv_remark_tile_2.setText("到账账号：");
                tv_remark_2.setText(attachment.getReceiverAccount());
            } else {
                tv_remark_tile_2.setVisibility(View.GONE);
                tv_remark_2.setVisibility(View.GONE);
            }
            tv_remark_tile_3.setText("失败原因：");
            tv_remark_3.setText(attachment.getRemark());
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.QRCODE_PAY_ACCOUNT_NOTICE.getValue()) {
            tv_amount_title.setText("转账金额");
            tv_remark_tile_1.setText("转账用户名：");
            tv_remark_1.setText(attachment.getNick());
            tv_remark_tile_2.setText("转账备注：");
            tv_remark_2.setText(attachment.getRemark());

            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.QRCODE_PAY_APPLY_NOTICE.getValue()) {
            tv_amount_title.setText("转账金额");
            tv_remark_tile_1.setText("接收转账用户名：");
            tv_remark_1.setText(attachment.getNick());
            tv_remark_tile_2.setText("转账备注：");
            tv_remark_2.setText(attachment.getRemark());

            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.RED_PACKAGE_OVER_DUE.getValue()) {
            tv_amount_title.setText("退款金额");
            tv_remark_tile_1.setText("退款方式：");
            int payType = attachment.getPayType();
            Log.e("zxd","getPayType="+attachment.getPayType());
            String payTypeTxt = getPayTypeTxt(payType);
            tv_remark_1.setText(payTypeTxt);
            tv_remark_tile_2.setText("退款原因：");
            tv_remark_2.setText(attachment.getRemark());

            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.REFUND_SUCCESS.getValue()) {
            tv_amount_title.setText("退款金额");
            tv_remark_tile_1.setText("退款方式：");
            int payType = attachment.getPayType();
            Log.e("zxd","getPayType="+attachment.getPayType());
            String payTypeTxt = getPayTypeTxt(payType);
            tv_remark_1.setText(payTypeTxt);
            tv_remark_tile_2.setText("退款原因：");
            tv_remark_2.setText(attachment.getRemark());

            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.TRANSFER_OVER_DUE.getValue()) {
            tv_amount_title.setText("退款金额");
            tv_remark_tile_1.setText("退款方式：");
            String payTypeTxt = getPayTypeTxt(attachment.getPayType());
            tv_remark_1.setText(payTypeTxt);
            tv_remark_tile_2.setText("退款原因：");
            tv_remark_2.setText(attachment.getRemark());

            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.BIND_CARD_REWARD.getValue()) {
            tv_amount_title.setText("红包金额");
            tv_remark_tile_1.setText("奖励原因：");
            tv_remark_1.setText(attachment.getRemark());

            tv_remark_tile_2.setVisibility(View.GONE);
            tv_remark_2.setVisibility(View.GONE);
            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.SHOPPING_SEND.getValue()) {
            tv_amount_title.setText("商品金额");
            tv_remark_tile_1.setText("备注：");
            tv_remark_1.setText(attachment.getRemark());

            tv_remark_tile_2.setVisibility(View.GONE);
            tv_remark_2.setVisibility(View.GONE);
            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.BUY_NICE_NUMBERS.getValue() || notifyType == PayItemTypeEnum.FRIEND_RECEIVE_NICE_NUMBERS.getValue()) {
            tv_amount_title.setText("靓号金额");
            tv_remark_tile_1.setText("备注：");
            tv_remark_1.setText(attachment.getRemark());

            tv_remark_tile_2.setVisibility(View.GONE);
            tv_remark_2.setVisibility(View.GONE);
            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
            if (attachment.isLuckyDraw() && attachment.getLuckyDrawUrl() != null) {
                iv_draw.setVisibility(View.VISIBLE);
            }
        } else if (notifyType == PayItemTypeEnum.BUY_GOODS_BACK.getValue()) {
            tv_amount_title.setText("退款金额");
            tv_remark_tile_1.setText("备注：");
            tv_remark_1.setText(attachment.getRemark());

            tv_remark_tile_2.setVisibility(View.GONE);
            tv_remark_2.setVisibility(View.GONE);
            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
        } else if (notifyType == PayItemTypeEnum.BUY_DRAW_SUCCESS.getValue()) {
            tv_amount_title.setText("支付金额");
            tv_remark_tile_1.setText("备注：");
            tv_remark_1.setText(attachment.getRemark());

            tv_remark_tile_2.setVisibility(View.GONE);
            tv_remark_2.setVisibility(View.GONE);
            tv_remark_tile_3.setVisibility(View.GONE);
            tv_remark_3.setVisibility(View.GONE);
            tv_remark_tile_4.setVisibility(View.GONE);
            tv_remark_4.setVisibility(View.GONE);
            if (attachment.isLuckyDraw() && attachment.getLuckyDrawUrl() != null) {
                iv_draw.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Tapping anywhere on the item opens the shop web view for any notify type that has a lucky
     * draw URL. This differs from the draw icon, which opens SimpleWebAct for BUY_DRAW_SUCCESS.
     * Otherwise a refund of an expired red packet opens the expired-packet page.
     */
    @Override
    public void onItemClick() {
        PayAttachment attachment = (PayAttachment) message.getAttachment();
        if (attachment.isLuckyDraw() && !TextUtils.isEmpty(attachment.getLuckyDrawUrl())) {
            ShopWebViewAct.actionStart(context, attachment.getLuckyDrawUrl(), true);
        } else if (attachment.getNotifyType() == PayItemTypeEnum.RED_PACKAGE_OVER_DUE.getValue()) {
            RedPacketPastdueAct.actionStart(context, message.getServerId());
        }
    }

    /**
     * Returns true without doing anything else, so a long press on a payment notice has no action
     * here.
     */
    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    /**
     * These layout flags are constant, so every payment notice gets the same middle placement with
     * no head image and no bubble, whichever side sent it.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    /**
     * Both backgrounds are transparent, so incoming and outgoing notices look the same.
     */
    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

}
