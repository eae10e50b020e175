/*
 * Wires taps on the coupon and lianghao rows of ShoppingCardAct to its onViewClicked, and detaches
 * them again in unbind. No activity fields are assigned. The two row views are kept here only so
 * that unbind can remove their listeners.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class ShoppingCardAct_ViewBinding implements Unbinder {
  private ShoppingCardAct target;

  private View view7f090355;

  private View view7f090374;

  @UiThread
  public ShoppingCardAct_ViewBinding(ShoppingCardAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCardAct_ViewBinding(final ShoppingCardAct target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the row, so activity_shoppingcard must contain both ids.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lianghao, "method 'onViewClicked'");
    view7f090374 = view;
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
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
  }
}
