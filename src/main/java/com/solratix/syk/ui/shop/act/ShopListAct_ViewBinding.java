/*
 * Binds ShopListAct's recycler view and refresh layout from a source view, which defaults to the
 * window's decor view. unbind nulls both fields once. A second unbind throws, because target is
 * cleared before the fields are.
 */
package com.solratix.syk.ui.shop.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopListAct_ViewBinding implements Unbinder {
  private ShopListAct target;

  @UiThread
  public ShopListAct_ViewBinding(ShopListAct target) {
    // Searches the whole window when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopListAct_ViewBinding(ShopListAct target, View source) {
    this.target = target;

    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListAct target = this.target;
    // After the first unbind target is null, so repeat calls stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
    target.smartRefreshLayout = null;
  }
}
