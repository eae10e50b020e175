/*
 * Wires ChargeMoneyAct's views from its layout. Texts and icons become plain fields, the amount
 * field gets a text watcher, and the confirm button and four channel rows get debounced click
 * listeners. Each view that gets a listener is also kept in a field of this class, so unbind can
 * detach the listeners after clearing the activity's fields. The constructor must run after the
 * content view is set, and unbind may run only once.
 */
package com.solratix.syk.ui.mine.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solratix.syk.R;

/**
 * Binds the annotated fields of ChargeMoneyAct, routes clicks on the confirm button and the four channels to
 * onViewClicked and the amount field's changes to afterTextChanged.
 */
public class ChargeMoneyAct_ViewBinding implements Unbinder {
    private ChargeMoneyAct target;

    /**
     * The views that carry listeners. unbind nulls the activity's own fields first, so these are
     * what the listeners are removed from.
     */
    private View viewEditMoney;
    private View viewBtnConfirmRecharge;
    private View viewFlUnionPay;
    private View viewFlPayTianxia;
    private View viewFlAliPay;
    private View viewFlWechatPay;
    /**
     * removeTextChangedListener needs the very instance that was added, so the watcher is kept
     * instead of being rebuilt.
     */
    private TextWatcher viewEditMoneyTextWatcher;

    @UiThread
    public ChargeMoneyAct_ViewBinding(ChargeMoneyAct target) {
        // Decor view as root: every id below must be present in the activity's layout once its
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeMoneyAct_ViewBinding(final ChargeMoneyAct target, View source) {
        this.target = target;

        View view;
        target.tvWxpayTitle = Utils.findRequiredViewAsType(source, R.id.tv_wxpay_title, "field 'tvWxpayTitle'", TextView.class);
        target.tvAlipayTitle = Utils.findRequiredViewAsType(source, R.id.tv_alipay_title, "field 'tvAlipayTitle'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        // Found as a plain View, so one object serves as the field, the watcher's host and the
        // view held for unbind.
        view = Utils.findRequiredView(source, R.id.edit_money, "field 'editMoney' and method 'afterTextChanged'");
        target.editMoney = Utils.castView(view, R.id.edit_money, "field 'editMoney'", EditText.class);
        viewEditMoney = view;
        // Only afterTextChanged forwards to the activity and the other two callbacks are empty, so
        // the activity hears of each edit once, after the text has changed.
        viewEditMoneyTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }
        };
        ((android.widget.TextView) view).addTextChangedListener(viewEditMoneyTextWatcher);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // The confirm button and the four channel rows all call the same onViewClicked, which must
        // tell them apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_confirm_recharge, "field 'btnConfirmRecharge' and method 'onViewClicked'");
        target.btnConfirmRecharge = Utils.castView(view, R.id.btn_confirm_recharge, "field 'btnConfirmRecharge'", Button.class);
        viewBtnConfirmRecharge = view;
        // Debounced: a tap that comes too soon after one that was passed on is dropped, so a quick
        // double tap on confirm reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
        target.ivPayTianxia = Utils.findRequiredViewAsType(source, R.id.iv_pay_tianxia, "field 'ivPayTianxia'", ImageView.class);
        target.ivUnionPay = Utils.findRequiredViewAsType(source, R.id.iv_union_pay, "field 'ivUnionPay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_union_pay, "field 'flUnionPay' and method 'onViewClicked'");
        // The union-pay row is cast to RelativeLayout while the other channel rows are
        // FrameLayout; castView throws if the layout's view is not of the class given here.
        target.flUnionPay = Utils.castView(view, R.id.fl_union_pay, "field 'flUnionPay'", RelativeLayout.class);
        viewFlUnionPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlUnionTip = Utils.findRequiredViewAsType(source, R.id.rl_union_tip, "field 'rlUnionTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_pay_tianxia, "field 'flPayTianxia' and method 'onViewClicked'");
        target.flPayTianxia = Utils.castView(view, R.id.fl_pay_tianxia, "field 'flPayTianxia'", FrameLayout.class);
        viewFlPayTianxia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_ali_pay, "field 'flAliPay' and method 'onViewClicked'");
        target.flAliPay = Utils.castView(view, R.id.fl_ali_pay, "field 'flAliPay'", FrameLayout.class);
        viewFlAliPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_wechat_pay, "field 'flWechatPay' and method 'onViewClicked'");
        target.flWechatPay = Utils.castView(view, R.id.fl_wechat_pay, "field 'flWechatPay'", FrameLayout.class);
        viewFlWechatPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These last three fields get no listener, so unbind only has to null them.
        target.tvPayTianxia = Utils.findRequiredViewAsType(source, R.id.tv_pay_tianxia, "field 'tvPayTianxia'", TextView.class);
        target.llRechargeRoot = Utils.findRequiredViewAsType(source, R.id.ll_recharge_root, "field 'llRechargeRoot'", LinearLayout.class);
        target.llBbcRecharge = Utils.findRequiredViewAsType(source, R.id.ll_bbc_recharge, "field 'llBbcRecharge'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChargeMoneyAct target = this.target;
        // A second call throws; clearing this.target first cuts the binding's link to the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these detaches the views from the activity's fields but leaves the listeners on
        // the views, which is why the held views are used further down.
        target.tvWxpayTitle = null;
        target.tvAlipayTitle = null;
        target.tvBankName = null;
        target.editMoney = null;
        target.tvMoney = null;
        target.btnConfirmRecharge = null;
        target.ivWechatPay = null;
        target.ivAliPay = null;
        target.ivPayTianxia = null;
        target.ivUnionPay = null;
        target.flUnionPay = null;
        target.rlUnionTip = null;
        target.flPayTianxia = null;
        target.flAliPay = null;
        target.flWechatPay = null;
        target.tvPayTianxia = null;
        target.llRechargeRoot = null;
        target.llBbcRecharge = null;

        ((android.widget.TextView) viewEditMoney).removeTextChangedListener(viewEditMoneyTextWatcher);
        // Each held view loses its watcher or click listener and is then dropped. Neither the
        // watcher nor the click listeners then reach the final target from the view tree.
        viewEditMoneyTextWatcher = null;
        viewEditMoney = null;
        viewBtnConfirmRecharge.setOnClickListener(null);
        viewBtnConfirmRecharge = null;
        viewFlUnionPay.setOnClickListener(null);
        viewFlUnionPay = null;
        viewFlPayTianxia.setOnClickListener(null);
        viewFlPayTianxia = null;
        viewFlAliPay.setOnClickListener(null);
        viewFlAliPay = null;
        viewFlWechatPay.setOnClickListener(null);
        viewFlWechatPay = null;
    }
}
