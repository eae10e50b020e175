/*
 * Binds WithdrawNewMoneyAct's views by id into its fields and hooks up two events. Text changes in
 * the amount field go to target.afterTextChanged. Clicks on the confirm button go through a
 * DebouncingOnClickListener to target.onViewClicked. The bound views and the watcher are kept in
 * fields, so unbind can remove exactly the listeners added here and null every target field.
 * unbind works once; a second call throws.
 */
package com.solratix.syk.ui.mine.act;

import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * Binds the annotated fields of WithdrawNewMoneyAct, routes the confirm click to onViewClicked and the amount
 * field's changes to afterTextChanged.
 */
public class WithdrawNewMoneyAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the bindings as cleared.
     */
    private WithdrawNewMoneyAct target;

    private View viewEditMoney;
    private View viewBtnConfirmRecharge;
    /**
     * Kept so unbind can remove this exact watcher instance, which removeTextChangedListener
     * requires.
     */
    private TextWatcher viewEditMoneyTextWatcher;

    @UiThread
    public WithdrawNewMoneyAct_ViewBinding(WithdrawNewMoneyAct target) {
        // Uses the window's decor view as the root, so each id is looked up across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawNewMoneyAct_ViewBinding(final WithdrawNewMoneyAct target, View source) {
        this.target = target;

        View view;
        target.llRechargeRoot = Utils.findRequiredViewAsType(source, R.id.ll_recharge_root, "field 'llRechargeRoot'", LinearLayout.class);
        // findRequiredView throws if the id is missing under source. The quoted text names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.edit_money, "field 'editMoney' and method 'afterTextChanged'");
        target.editMoney = Utils.castView(view, R.id.edit_money, "field 'editMoney'", EditText.class);
        viewEditMoney = view;
        // Only afterTextChanged is forwarded; the other two callbacks are left empty.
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
        view = Utils.findRequiredView(source, R.id.btn_confirm_recharge, "field 'btnConfirmRecharge' and method 'onViewClicked'");
        target.btnConfirmRecharge = Utils.castView(view, R.id.btn_confirm_recharge, "field 'btnConfirmRecharge'", Button.class);
        viewBtnConfirmRecharge = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks until its posted reset runs, so a
        // quick double tap normally reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBbcRecharge = Utils.findRequiredViewAsType(source, R.id.ll_bbc_recharge, "field 'llBbcRecharge'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WithdrawNewMoneyAct target = this.target;
        // A second unbind fails loudly here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRechargeRoot = null;
        target.editMoney = null;
        target.btnConfirmRecharge = null;
        target.llBbcRecharge = null;
        target.tvMoney = null;

        ((android.widget.TextView) viewEditMoney).removeTextChangedListener(viewEditMoneyTextWatcher);
        viewEditMoneyTextWatcher = null;
        viewEditMoney = null;
        viewBtnConfirmRecharge.setOnClickListener(null);
        viewBtnConfirmRecharge = null;
    }
}
