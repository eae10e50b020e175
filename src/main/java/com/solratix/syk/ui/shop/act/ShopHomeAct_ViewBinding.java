/*
 * Binds views from a ShopHomeAct layout to that activity's fields, sends clicks on three of them
 * to its onViewClicked method, and undoes all of it in unbind. The constructor looks up each
 * required view by id in the source view, checks its type and stores it on the target. For the
 * back icon, search field and search row it also keeps the view itself, so unbind can remove the
 * listener later. unbind clears the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.solratix.syk.ui.shop.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmero.core.common.widget.edittext.MyClearEditText;
import com.velmero.core.common.widget.scrollview.NoScrollRecyclerView;
import com.youth.banner.Banner;

public class ShopHomeAct_ViewBinding implements Unbinder {
  private ShopHomeAct target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View ivBackClickView;
  private View edtSearchClickView;
  private View llSearchClickView;

  @UiThread
  public ShopHomeAct_ViewBinding(ShopHomeAct target) {
    // With no explicit source, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopHomeAct_ViewBinding(final ShopHomeAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field and handler, so a lookup failure points at the
    // missing binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onViewClicked'");
    target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", MyClearEditText.class);
    edtSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views take no clicks, so each is found and type-checked in a single call and no
    // reference is kept.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerVIewTab = Utils.findRequiredViewAsType(source, R.id.recyclerVIew_tab, "field 'recyclerVIewTab'", NoScrollRecyclerView.class);
    target.recyclerViewProduct = Utils.findRequiredViewAsType(source, R.id.recyclerView_product, "field 'recyclerViewProduct'", NoScrollRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomeAct target = this.target;
    // Guards against a double unbind; target is nulled on the next line, so any later call ends up
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edtSearch = null;
    target.llSearch = null;
    target.banner = null;
    target.recyclerVIewTab = null;
    target.recyclerViewProduct = null;
    target.scrollView = null;
    target.smartRefreshLayout = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // would otherwise keep it reachable.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    edtSearchClickView.setOnClickListener(null);
    edtSearchClickView = null;
    llSearchClickView.setOnClickListener(null);
    llSearchClickView = null;
  }
}
