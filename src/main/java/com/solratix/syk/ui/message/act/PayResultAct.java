/*
 * Shows the outcome of a payment. Callers start it through one of the actionStart overloads, which
 * pack a type code and optional extras into a Bundle. initData copies those extras into fields,
 * and showPayResultView turns them into icon, text and visibility changes. The click handlers then
 * close the screen, sometimes also opening the shop or order screens. onDestroy broadcasts an
 * event only after a successful payment.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.mine.act.MyOrderAct;
import com.solratix.syk.ui.shop.act.ShopHomeAct;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.num.DoubleUtil;

import org.json.JSONObject;

public class PayResultAct extends MyTitleBarActivity {
    /**
     * These codes are what callers pass as type; showPayResultView leaves the inflated layout
     * untouched for any other value.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    /**
     * The FAIL default is overwritten in initData. Bundle.getInt returns 0 when "type" is missing,
     * so a bundle without it shows SUCCESS.
     */
    private int type = FAIL;
    private String name;
    private String money;
    /**
     * Filled from the "objStr" extra and read only on the FAIL path.
     */
    private String jsonObjStr;
    /**
     * Decides where the carry-on and check-order rows lead. It is false unless an overload that
     * takes "from" set it.
     */
    private boolean fromConfirmOrder;

    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_check_order)
    TextView tvCheckOrder;
    @BindView(R.id.tv_carry_on)
    TextView tvCarryOn;
    @BindView(R.id.ll_succeed_btn)
    LinearLayout llSucceedBtn;
    @BindView(R.id.ll_failure_btn)
    LinearLayout llFailureBtn;
    @BindView(R.id.ll_money_parent)
    LinearLayout llMoneyParent;

    @Override
    protected int layoutResID() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initViewAndUtil() {
        showPayResultView();
    }

    @Override
    protected void initTitle() {
        setTitle(true,"支付结果");
    }

    @Override
    public void initNetLink() {

    }

    /**
     * Every overload writes "type" plus its own extras under keys that initData reads back. Extras
     * an overload omits come back as null or false.
     */
    public static void actionStart(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, PayResultAct.class, bundle);
    }

    public static void actionStart(Context context, int type, boolean from) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("fromConfirmOrder", from);
        IntentUtil.intentToActivity(context, PayResultAct.class, bundle);
    }

    public static void actionStart(Context context, String objJson, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("objStr", objJson);
        IntentUtil.intentToActivity(context, PayResultAct.class, bundle);
    }

    public static void actionStart(Context context, int type, String money) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("money", money);
        IntentUtil.intentToActivity(context, PayResultAct.class, bundle);
    }

    public static void actionStart(Context context, int type, String money, boolean from) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("money", money);
        bundle.putBoolean("fromConfirmOrder", from);
        IntentUtil.intentToActivity(context, PayResultAct.class, bundle);
    }

    public static void actionStart(Context context, int type, String name, String money) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("name", name);
        bundle.putString("money", money);
        IntentUtil.intentToActivity(context, PayResultAct.class, bundle);
    }

    /**
     * Reads all five keys unconditionally. A key absent from the bundle yields null for strings
     * and false for the boolean.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        type = bundle.getInt("type");
        name = bundle.getString("name");
        money = bundle.getString("money");
        fromConfirmOrder = bundle.getBoolean("fromConfirmOrder");
        jsonObjStr = bundle.getString("objStr");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Needs initData to have filled the fields and the views to be bound first, since every branch
     * writes straight to the bound views.
     */
    private void showPayResultView() {
        switch (type) {
            case SUCCESS:
                ivPayResult.setImageResource(R.drawable.pay_success);
                tvPayResult.setText("支付成功");
                // Without a name, tvWait keeps whatever text the layout gives it.
                if (name != null) {
                    tvWait.setText("待" + name + "收钱");
                }
                // A parse failure in the formatter is only logged, so tvMoney keeps its layout
                // text but is still made visible.
                try {
                    tvMoney.setText(DoubleUtil.toFormatString(money));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvMoney.setVisibility(View.VISIBLE);
                btnConfirm.setText("完成");
                break;
            case FAIL:
                ivPayResult.setImageResource(R.drawable.buy_fail_pic);
                tvPayResult.setText("支付不成功");
                // Malformed JSON is swallowed, leaving the default failure text. Valid JSON
                // replaces it with optString("desc"), which is an empty string when desc is
                // absent.
                if (jsonObjStr != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonObjStr);
                        String desc = jsonObject.optString("desc");
                        tvPayResult.setText(desc);
                    } catch (Exception ignored) {
                    }
                }

                // Only this branch toggles the button rows and the money block; the SUCCESS branch
                // relies on their inflated visibility.
                tvPayResult.setVisibility(View.VISIBLE);
                tvWait.setVisibility(View.GONE);
                tvMoney.setVisibility(View.GONE);
                llSucceedBtn.setVisibility(View.GONE);
                llFailureBtn.setVisibility(View.VISIBLE);
                llMoneyParent.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * The binding calls this and onViewClicked(View) one after the other for the confirm button,
     * so both run finish on the same tap.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.btn_confirm, R.id.rl_carry_on, R.id.rl_check_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                finish();
                break;
            case R.id.rl_carry_on:
                // When opened from order confirmation, finishing simply returns to that flow.
                // Otherwise it posts the continue-shopping event, closes, and opens the shop home.
                if (fromConfirmOrder) {
                    finish();
                } else {
                    postEvent(MessageEvent.MY_CONTINUTE_SHOP);
                    finish();
                    ShopHomeAct.actionStart(getActivity());
                }
                break;
            case R.id.rl_check_order:
                // The branches are the reverse of carry-on: from order confirmation it opens the
                // order list before closing, otherwise it only closes.
                if (fromConfirmOrder) {
                    MyOrderAct.actionStart(getActivity());
                    finish();
                } else {
                    finish();
                }
                break;
            default:
        }
    }

    /**
     * The event is posted only for SUCCESS, on whatever path the activity is destroyed, including
     * the back key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(type == SUCCESS){
            postEvent(MessageEvent.MY_CLOSE_PAYMENT_RESULT);
        }
    }
}
