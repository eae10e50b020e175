/*
 * Shows one shop order fetched by id and lets the user cancel it or pay for it. initData reads
 * orderId and fromConfirmOrder. initViewAndUtil requests the detail, stores it in
 * orderDetailsBean, fills the views, and builds the pay-method and SMS-code dialogs. Payment takes
 * one of three routes: pay type 2 hands a returned order string to PayUtil.startAlipayPay, type 4
 * uses a password window, and type 3 runs when a MY_SELECT_BANK_CARD event arrives and then
 * completes through the code dialog. Success callbacks start PayResultAct with 0 and failure
 * callbacks with 1, and state changes are announced with MessageEvents.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.OrderDetailsBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.listener.LoadingCodeResultListener;
import com.solratix.syk.m_enum.BankChannelEnum;
import com.solratix.syk.ui.message.act.PayResultAct;
import com.solratix.syk.ui.shop.util.OrderUtil;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.KeyboardUtil;
import com.solratix.syk.utils.PayUtil;
import com.solratix.syk.widget.dialog.InputCodeDialog;
import com.solratix.syk.widget.paywindow.OnPasswordFinishedListener;
import com.solratix.syk.widget.paywindow.PayWindow;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 订单详情界面
 */

public class OrderDetailsAct extends MyTitleBarActivity {
    /**
     * Set from the launch bundle in initData and used both for the detail request and for
     * cancelling.
     */
    private long orderId;
    /*新下的订单（确认订单流程）：支付成功后可查看订单*/
    private boolean fromConfirmOrder;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_btn_parent)
    LinearLayout llBtnParent;
    @BindView(R.id.cv_image)
    CardView cvImage;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_unitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /*公共类*/
    private OrderUtil orderUtil;
    /*订单详情实体类*/
    private OrderDetailsBean orderDetailsBean;
    /*选择支付方式Dialog*/
    private MyCustomDialog payDialog;
    /*输入验证码Dialog*/
    private InputCodeDialog inputCodeDialog;
    /**
     * Stays empty until a type-3 pay request succeeds. The code dialog then sends it to
     * pushHuiJuCode together with the code.
     */
    private String bankOrderId = "";
    private PayUtil payUtil;
    /**
     * Each call to showPayWindow builds a new instance.
     */
    private PayWindow transferPayWindow;

    @Override
    public void initViewAndUtil() {
        orderUtil = new OrderUtil(getActivity());
        payUtil = new PayUtil(getActivity());
        // The request is asynchronous, so orderDetailsBean stays null until it returns; the ll_ali
        // and ll_change handlers check for that.
        orderUtil.httpOrderDetail(orderId, new RequestCallBack() {
            @Override
            public void success(Object result) {
                orderDetailsBean = (OrderDetailsBean) result;
                initWidget();
            }
        });
        // The dialogs are built straight away without waiting for the detail response.
        initDialog();
    }

    private void initInputCodeDialog() {
        inputCodeDialog = new InputCodeDialog(getActivity(), new InputCodeDialog.OnInputCodeListener() {
            @Override
            public void onConfirm(String code) {
                // Submits the entered code with bankOrderId and the HEE_PAY channel value as a
                // string. On success it opens the result screen with the formatted amount, posts
                // PAY_SUCCESS2 carrying that amount, and posts BANK_PAY_SUCCESS, which this
                // activity's own listener uses to reload the order.
                HttpCenter.getInstance(getActivity()).getWalletHttpTool().pushHuiJuCode(getSessionId(), code, bankOrderId, BankChannelEnum.HEE_PAY.getValue() + "", new LoadingCodeResultListener(getActivity()) {
                    @Override
                    public void normal(int code, JSONObject result, Object[] extra) {
                        PayResultAct.actionStart(getActivity(), 0, DoubleUtil.toFormatString(orderDetailsBean.getMoney()), fromConfirmOrder);
                        postEvent(MessageEvent.PAY_SUCCESS2, DoubleUtil.toFormatString(orderDetailsBean.getMoney()));
                        postEvent(MessageEvent.BANK_PAY_SUCCESS);
                    }

                    @Override
                    public void error(int code, JSONObject result, Object[] extra) {
                        String error_tip = result.optString("desc");

                        // Any error opens the result screen with 1.
                        PayResultAct.actionStart(getActivity(), 1);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initDialog() {
        // The pay-method dialog is bottom-anchored with 0.4 alpha and closes on an outside tap.
        // Each entry dismisses the dialog before acting.
        payDialog = new MyCustomDialog.Builder(this)
                        .view(R.layout.dialog_pay_select)
                        .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                        .alpha(0.4f)
                        .isClickOutSide(true)
                        .viewOnclick(R.id.ll_weChat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payDialog.dismiss();
                                // The ll_weChat entry opens MyCardListAct with 1. Card payment
                                // continues only when a MY_SELECT_BANK_CARD event reaches
                                // onEventBusListener.
                                MyCardListAct.actionStart(getActivity(),1);
                            }
                        })
                        .viewOnclick(R.id.ll_ali, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payDialog.dismiss();
                                if (orderDetailsBean == null) {
                                    return;
                                }

                                // Type 2 sends no password and no channel; the "data" string in
                                // the response is passed to PayUtil.startAlipayPay.
                                orderUtil.pay(orderDetailsBean.getOrderNo(), 2, null, null, new RequestCallBack() {
                                    @Override
                                    public void success(Object result) {
                                        JSONObject json = (JSONObject) result;

                                        String order = json.optString("data");

                                        payUtil.startAlipayPay(order, DoubleUtil.toFormatString(orderDetailsBean.getMoney()));

                                        // MY_ALTER_ORDER_STATE is posted as soon as the payment is
                                        // handed off, before its outcome is known.
                                        postEvent(MessageEvent.MY_ALTER_ORDER_STATE);


                                    }

                                    @Override
                                    public void error(Object result) {
                                        super.error(result);

                                        PayResultAct.actionStart(getActivity(), 1);
                                    }
                                });
                            }
                        })
                        .viewOnclick(R.id.ll_change, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payDialog.dismiss();
                                if (orderDetailsBean == null) {
                                    return;
                                }
                                // The window receives the amount already formatted by DoubleUtil.
                                showPayWindow(DoubleUtil.toFormatString(orderDetailsBean.getMoney()));

                            }
                        })
                        .build();
        // Built last, so inputCodeDialog exists before any card flow can reach it.
        initInputCodeDialog();
    }

    /**
     * 弹出转账输入密码框
     */
    private void showPayWindow(String money) {
        // The keyboard is hidden first so it does not sit over the password window.
        hideSoftKeyboard();
        transferPayWindow = new PayWindow(this);
        transferPayWindow.setOnPasswordFinishedListener(new OnPasswordFinishedListener() {

            @Override
            public void onFinish(String password) {
                // The window closes before the type 4 request, which carries the entered password
                // and no channel.
                transferPayWindow.dismiss();

                orderUtil.pay(orderDetailsBean.getOrderNo(), 4, password, null, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        PayResultAct.actionStart(getActivity(), 0, DoubleUtil.toFormatString(orderDetailsBean.getMoney()), fromConfirmOrder);

                        postEvent(MessageEvent.MY_ALTER_ORDER_STATE);

                    }

                    @Override
                    public void error(Object result) {
                        super.error(result);

                        PayResultAct.actionStart(getActivity(), 1);
                    }
                });
            }
        });
        // Anchored to llParent at the bottom and lifted by the navigation bar height, it shows the
        // tip, the amount and the "元" suffix.
        transferPayWindow.setTip("零钱支付").setMoney(money).setName("元").showAtLocation(llParent, Gravity.BOTTOM, 0, KeyboardUtil.getNavigationBarHeight(getActivity()));
    }

    private void initWidget() {
        tvName.setText(orderDetailsBean.getAddressName() != null ? orderDetailsBean.getAddressName() : "");
        tvPhone.setText(orderDetailsBean.getAddressPhone() != null ? orderDetailsBean.getAddressPhone() : "");
        tvAddress.setText(orderDetailsBean.getAddress() != null ? orderDetailsBean.getAddress() : "");
        // Only the first goods item is shown, with the count fixed at 1 and the total set to that
        // item's price; for example, a price of 12.5 gives a unit price, count and total of 12.5,
        // 1 and 12.5, each formatted by DoubleUtil.
        if (orderDetailsBean.getGoodsList() != null && orderDetailsBean.getGoodsList().size() > 0) {
            OrderDetailsBean.GoodsListBean goodsListBean = orderDetailsBean.getGoodsList().get(0);
            GlideUtil.loadImageAppUrlBG(getActivity(), goodsListBean.getSkuImg(), ivImage);
            tvUnitPrice.setText(DoubleUtil.toFormatString(goodsListBean.getPrice()));
            tvCount.setText(String.valueOf(1));
            tvTotal.setText(DoubleUtil.toFormatString(goodsListBean.getPrice()));
            tvContent.setText(goodsListBean.getGoodsName() != null ? goodsListBean.getGoodsName() : "");
        }
        tvOrderNumber.setText(orderDetailsBean.getOrderNo() != null ? orderDetailsBean.getOrderNo() : "");
        tvTime.setText(orderDetailsBean.getCreateTime() != null ? orderDetailsBean.getCreateTime() : "");
        // State 0 leaves the cancel and pay buttons visible. States 2, 7 and 8 make the button row
        // INVISIBLE, which keeps its space. Any other value leaves both the label and the buttons
        // unchanged.
        switch (orderDetailsBean.getState()) {
            case 0:
                tvState.setText("待付款");
                break;
            case 2:
                tvState.setText("待发货");
                llBtnParent.setVisibility(View.INVISIBLE);
                break;
            case 7:
                tvState.setText("待收货");
                llBtnParent.setVisibility(View.INVISIBLE);
                break;
            case 8:
                tvState.setText("已完成");
                llBtnParent.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.orderdetails_act_title));
    }

    /**
     * These bundle keys must match the ones read in initData.
     */
    public static void actionStart(Context context, long orderId, boolean fromConfirmOrder) {
        Bundle mBundle = new Bundle();
        mBundle.putLong("orderId", orderId);
        mBundle.putBoolean("fromConfirmOrder", fromConfirmOrder);
        IntentUtil.intentToActivity(context, OrderDetailsAct.class, mBundle);
    }

    @Override
    protected void initData(Bundle mBundle) {
        super.initData(mBundle);
        // A missing key yields 0 for orderId and false for fromConfirmOrder, Bundle's defaults.
        orderId = mBundle.getLong("orderId");
        fromConfirmOrder = mBundle.getBoolean("fromConfirmOrder");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                orderCancel();
                break;
            case R.id.tv_pay:
                // Opens the pay-method chooser built in initDialog.
                payDialog.show();
                break;
        }
    }

    /**
     * 取消订单
     */
    private void orderCancel() {
        // Cancelling goes by orderId rather than order number. On success it announces the state
        // change and closes.
        orderUtil.cancelOrder(orderId, new RequestCallBack() {
            @Override
            public void success(Object result) {
                postEvent(MessageEvent.MY_ALTER_ORDER_STATE);
                finish();
            }
        });
    }


    /**
     * 监听处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(final MessageEvent messageEvent) {

        // Reloads the order so the state label and buttons refresh. The toast shows at once
        // without waiting for the reload.
        if (messageEvent.getId() == MessageEvent.BANK_PAY_SUCCESS) {
            orderUtil.httpOrderDetail(orderId, new RequestCallBack() {
                @Override
                public void success(Object result) {
                    orderDetailsBean = (OrderDetailsBean) result;
                    initWidget();
                }
            });
            showToast("购买成功");
        }
        if (messageEvent.getId() == MessageEvent.MY_SELECT_BANK_CARD) {
            // The message array carries, in order, the bank name, card type, card number and a
            // Long pay channel; only the channel is used in the request.
            String bankName = (String) messageEvent.getMessage()[0];
            String bankType = (String) messageEvent.getMessage()[1];
            String tailCode = (String) messageEvent.getMessage()[2];
            // Keeps the last four characters, so "6222000012345678" becomes "5678".
            tailCode = tailCode.substring(tailCode.length() - 4, tailCode.length());
            Long payChannel = (Long) messageEvent.getMessage()[3];
            // Type 3 sends the selected channel and relies on orderDetailsBean having already
            // loaded.
            orderUtil.pay(orderDetailsBean.getOrderNo(), 3, null, payChannel, new RequestCallBack() {
                @Override
                public void success(Object result) {
                    JSONObject jsonObject = (JSONObject) result;

                    String error_tip = jsonObject.optString("desc");
                    // The "data" value becomes bankOrderId before the code dialog opens, so the
                    // dialog's confirm can submit it.
                    bankOrderId = jsonObject.optString("data");

                    inputCodeDialog.getDialog().show();
                }

                @Override
                public void error(Object result) {
                    super.error(result);

                    PayResultAct.actionStart(getActivity(), 1);
                }
            });
        }
        // MY_CONTINUTE_SHOP closes this screen.
        if (messageEvent.getId() == MessageEvent.MY_CONTINUTE_SHOP) {
            finish();
        }
    }
}
