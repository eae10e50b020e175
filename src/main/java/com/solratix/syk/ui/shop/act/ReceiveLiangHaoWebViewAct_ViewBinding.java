/*
 * Generated view binding that sets the activity's web container field from the layout and clears
 * it when unbound.
 */
package com.solratix.syk.ui.shop.act;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class ReceiveLiangHaoWebViewAct_ViewBinding implements Unbinder {
  private ReceiveLiangHaoWebViewAct target;

  @UiThread
  public ReceiveLiangHaoWebViewAct_ViewBinding(ReceiveLiangHaoWebViewAct target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveLiangHaoWebViewAct_ViewBinding(ReceiveLiangHaoWebViewAct target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is absent or is not a LinearLayout.
    target.mldzChufanginfoWeblayout = Utils.findRequiredViewAsType(source, R.id.mldz_chufanginfo_weblayout, "field 'mldzChufanginfoWeblayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveLiangHaoWebViewAct target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mldzChufanginfoWeblayout = null;
  }
}
