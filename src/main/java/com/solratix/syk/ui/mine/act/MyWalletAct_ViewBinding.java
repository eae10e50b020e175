/*
 * Connects MyWalletAct's view fields to the views with matching ids inside a given root view, and
 * sends clicks on eight of those views to target.onViewClicked, which gets the clicked view and
 * must tell them apart itself. The two-argument constructor does every lookup and listener setup
 * in one pass. The one-argument form uses the activity window's decor view as the root, so it has
 * to run after the activity's layout is set. unbind undoes all of this: it clears the activity's
 * fields and detaches every listener it attached, and it can succeed only once.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.velmero.core.common.widget.imageview.SwitchButton;

public class MyWalletAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so a null value here means the binding has
   * already been cleared.
   */
  private MyWalletAct target;

  /**
   * Each of the eight View fields keeps a view that got a click listener, so unbind can remove
   * that listener later; views that only fill a field are not kept.
   */
  private View tvWalletDetailsView;

  private View tvMyPswView;

  private View btnRechargeView;

  private View btnWithdrawView;

  private View llMyAlipayView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View llMyBackView;

  @UiThread
  public MyWalletAct_ViewBinding(MyWalletAct target) {
    // Looking up from the decor view reaches every view in the activity's layout; if
    // setContentView has not run yet, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletAct_ViewBinding(final MyWalletAct target, View source) {
    this.target = target;

    // Each required lookup throws if source has no view with this id or the view has the wrong
    // type; the quoted text names the field in that error.
    target.tvSmallChange = Utils.findRequiredViewAsType(source, R.id.tv_smallChange, "field 'tvSmallChange'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the activity's field,
    // and kept in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.tv_wallet_details, "field 'tvWalletDetails' and method 'onViewClicked'");
    target.tvWalletDetails = Utils.castView(view, R.id.tv_wallet_details, "field 'tvWalletDetails'", TextView.class);
    tvWalletDetailsView = view;
    // The debouncing listener filters rapid repeat clicks; all eight targets share the one
    // handler, so onViewClicked receives the view and must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_psw, "field 'tvMyPsw' and method 'onViewClicked'");
    target.tvMyPsw = Utils.castView(view, R.id.tv_my_psw, "field 'tvMyPsw'", TextView.class);
    tvMyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyCard = Utils.findRequiredViewAsType(source, R.id.tv_my_card, "field 'tvMyCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindBank = Utils.findRequiredViewAsType(source, R.id.tv_bind_bank, "field 'tvBindBank'", TextView.class);
    target.tvBindAlipay = Utils.findRequiredViewAsType(source, R.id.tv_bind_alipay, "field 'tvBindAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_alipay, "field 'llMyAlipay' and method 'onViewClicked'");
    target.llMyAlipay = Utils.castView(view, R.id.ll_my_alipay, "field 'llMyAlipay'", LinearLayout.class);
    llMyAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbIsSafe = Utils.findRequiredViewAsType(source, R.id.sb_is_safe, "field 'sbIsSafe'", SwitchButton.class);
    target.sbIsSafeTime = Utils.findRequiredViewAsType(source, R.id.sb_is_safe_time, "field 'sbIsSafeTime'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_my_back gets a click listener but no field on the activity, so it is stored only here and
    // unbind has no activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.ll_my_back, "method 'onViewClicked'");
    llMyBackView = view;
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
    MyWalletAct target = this.target;
    // Because this.target is nulled before any other cleanup, a second call throws here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from the layout it was bound to.
    target.tvSmallChange = null;
    target.tvWalletDetails = null;
    target.tvMyPsw = null;
    target.tvMyCard = null;
    target.btnRecharge = null;
    target.btnWithdraw = null;
    target.tvBindBank = null;
    target.tvBindAlipay = null;
    target.llMyAlipay = null;
    target.sbIsSafe = null;
    target.sbIsSafeTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing each listener cuts the link from the view back to the activity that the anonymous
    // listener holds.
    tvWalletDetailsView.setOnClickListener(null);
    tvWalletDetailsView = null;
    tvMyPswView.setOnClickListener(null);
    tvMyPswView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    llMyAlipayView.setOnClickListener(null);
    llMyAlipayView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    llMyBackView.setOnClickListener(null);
    llMyBackView = null;
  }
}
