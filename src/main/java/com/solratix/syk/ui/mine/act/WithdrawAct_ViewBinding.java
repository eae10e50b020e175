/*
 * Connects WithdrawAct's annotated fields and click handler to views found under a root view. The
 * constructor looks up each view and assigns the field, then attaches a debouncing listener that
 * forwards to onViewClicked for the five clickable ids. unbind reverses this: it clears the
 * fields, removes the listeners and forbids a second call.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class WithdrawAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WithdrawAct target;

    /**
     * These hold the clickable views so unbind can remove their listeners later.
     */
    private View view2131296448;
    private View view2131297195;
    private View view7f1105dd;
    private View view7f110549;
    private View view7f110921;

    @UiThread
    public WithdrawAct_ViewBinding(WithdrawAct target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawAct_ViewBinding(final WithdrawAct target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
        // ll_select_bank is both a field and a click target, so it is found once as a View and
        // then cast.
        view = Utils.findRequiredView(source, R.id.ll_select_bank, "field 'llSelectBank' and method 'onViewClicked'");
        target.llSelectBank = Utils.castView(view, R.id.ll_select_bank, "field 'llSelectBank'", LinearLayout.class);
        view7f110921 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_withdraw, "field 'btnConfirmWithdraw' and method 'onViewClicked'");
        target.btnConfirmWithdraw = Utils.castView(view, R.id.btn_confirm_withdraw, "field 'btnConfirmWithdraw'", Button.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBbcRecharge = Utils.findRequiredViewAsType(source, R.id.ll_bbc_recharge, "field 'llBbcRecharge'", LinearLayout.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
        // tv_all_amount, tv_protocol and ll_select_detail have no field and get only a click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_all_amount, "method 'onViewClicked'");
        view2131297195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
        view7f1105dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_detail, "method 'onViewClicked'");
        view7f110549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WithdrawAct target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind.
        target.tvBankName = null;
        target.tvRemain = null;
        target.llSelectBank = null;
        target.editMoney = null;
        target.btnConfirmWithdraw = null;
        target.llBbcRecharge = null;
        target.llParent = null;
        target.tvPayMethod = null;

        // Removing the listeners drops the views' references to the target through the forwarding
        // listeners.
        view7f110921.setOnClickListener(null);
        view7f110921 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131297195.setOnClickListener(null);
        view2131297195 = null;
        view7f1105dd.setOnClickListener(null);
        view7f1105dd = null;
        view7f110549.setOnClickListener(null);
        view7f110549 = null;
    }
}
