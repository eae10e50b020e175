/*
 * Fills CouponListAct's list and refresh-layout fields with views found by id, and clears them
 * again on unbind.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponListAct_ViewBinding implements Unbinder {
  private CouponListAct target;

  @UiThread
  public CouponListAct_ViewBinding(CouponListAct target) {
    // With no view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListAct_ViewBinding(CouponListAct target, View source) {
    this.target = target;

    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAct target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
    target.smartRefreshLayout = null;
  }
}
