/*
 * Fills each @BindView field of WithdrawDetailsAct by view id from a source view, and clears those
 * same fields again when unbind is called.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class WithdrawDetailsAct_ViewBinding implements Unbinder {
  private WithdrawDetailsAct target;

  @UiThread
  public WithdrawDetailsAct_ViewBinding(WithdrawDetailsAct target) {
    // Without an explicit source, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailsAct_ViewBinding(WithdrawDetailsAct target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the view to the given type. The quoted
    // field description names the field in the error raised when the view is missing.
    target.tvWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithDrawMoney'", TextView.class);
    target.ivBeingProcessedStatus = Utils.findRequiredViewAsType(source, R.id.iv_being_processed_status, "field 'ivBeingProcessedStatus'", ImageView.class);
    target.ivEndTimeStatus = Utils.findRequiredViewAsType(source, R.id.iv_end_time_status, "field 'ivEndTimeStatus'", ImageView.class);
    target.tvBeginWithdrawTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_withdraw_time, "field 'tvBeginWithdrawTime'", TextView.class);
    target.tvEndStatus = Utils.findRequiredViewAsType(source, R.id.tv_end_status, "field 'tvEndStatus'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rvWithdrawDetail = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_detail, "field 'rvWithdrawDetail'", RecyclerView.class);
    target.tvBeingProcessed = Utils.findRequiredViewAsType(source, R.id.tv_being_processed, "field 'tvBeingProcessed'", TextView.class);
    target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
    // vGreen2 is a plain View, so the lookup needs no type cast.
    target.vGreen2 = Utils.findRequiredView(source, R.id.v_green_2, "field 'vGreen2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailsAct target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the binder drops its own
    // reference first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithDrawMoney = null;
    target.ivBeingProcessedStatus = null;
    target.ivEndTimeStatus = null;
    target.tvBeginWithdrawTime = null;
    target.tvEndStatus = null;
    target.tvEndTime = null;
    target.rvWithdrawDetail = null;
    target.tvBeingProcessed = null;
    target.tvWithdrawTip = null;
    target.vGreen2 = null;
  }
}
