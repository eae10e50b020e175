/*
 * Generated view binding that fills the activity's web container field from the layout and clears
 * it again on unbind.
 */
package com.solratix.syk.ui.shop.act;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class OrderDetailWebViewAct_ViewBinding implements Unbinder {
  private OrderDetailWebViewAct target;

  @UiThread
  public OrderDetailWebViewAct_ViewBinding(OrderDetailWebViewAct target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailWebViewAct_ViewBinding(OrderDetailWebViewAct target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or not a LinearLayout.
    target.mldzChufanginfoWeblayout = Utils.findRequiredViewAsType(source, R.id.mldz_chufanginfo_weblayout, "field 'mldzChufanginfoWeblayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailWebViewAct target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mldzChufanginfoWeblayout = null;
  }
}
