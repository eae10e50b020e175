/*
 * Connects PayResultAct's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view, assigns it to the activity, and attaches debounced
 * click listeners. unbind reverses both steps.
 */
package com.solratix.syk.ui.message.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class PayResultAct_ViewBinding implements Unbinder {
  private PayResultAct target;

  private View btnConfirmView;

  private View rlCheckOrderView;

  private View rlCarryOnView;

  @UiThread
  public PayResultAct_ViewBinding(PayResultAct target) {
    // Uses the window's decor view as the search root, so every id must exist anywhere in the
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultAct_ViewBinding(final PayResultAct target, View source) {
    this.target = target;

    View view;
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The confirm button carries both a field and two handlers. Its listener calls the no-argument
    // handler first, then the View one.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm', method 'onViewClicked', and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.tvCheckOrder = Utils.findRequiredViewAsType(source, R.id.tv_check_order, "field 'tvCheckOrder'", TextView.class);
    target.tvCarryOn = Utils.findRequiredViewAsType(source, R.id.tv_carry_on, "field 'tvCarryOn'", TextView.class);
    target.llSucceedBtn = Utils.findRequiredViewAsType(source, R.id.ll_succeed_btn, "field 'llSucceedBtn'", LinearLayout.class);
    target.llFailureBtn = Utils.findRequiredViewAsType(source, R.id.ll_failure_btn, "field 'llFailureBtn'", LinearLayout.class);
    target.llMoneyParent = Utils.findRequiredViewAsType(source, R.id.ll_money_parent, "field 'llMoneyParent'", LinearLayout.class);
    // These two rows are looked up only to attach listeners; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rl_check_order, "method 'onViewClicked'");
    rlCheckOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_carry_on, "method 'onViewClicked'");
    rlCarryOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultAct target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvWait = null;
    target.tvMoney = null;
    target.btnConfirm = null;
    target.tvCheckOrder = null;
    target.tvCarryOn = null;
    target.llSucceedBtn = null;
    target.llFailureBtn = null;
    target.llMoneyParent = null;

    // The three listener views are kept in fields solely so their listeners can be detached here.
    // This drops the anonymous listeners that still hold the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    rlCheckOrderView.setOnClickListener(null);
    rlCheckOrderView = null;
    rlCarryOnView.setOnClickListener(null);
    rlCarryOnView = null;
  }
}
