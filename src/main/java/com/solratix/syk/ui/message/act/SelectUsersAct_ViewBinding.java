/*
 * Binds SelectUsersAct's views the same way and also routes clicks on the confirm button to the
 * activity's onViewClicked. The clicked view is kept in btnConfirmView so that unbind can remove
 * its listener. unbind clears the fields, detaches that listener and may run only once.
 */
package com.solratix.syk.ui.message.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.solratix.syk.widget.IndexBar;

public class SelectUsersAct_ViewBinding implements Unbinder {
  private SelectUsersAct target;

  /**
   * Kept apart from target.btnConfirm because unbind nulls the activity's field before it detaches
   * the listener, and it needs the view itself for that.
   */
  private View btnConfirmView;

  @UiThread
  public SelectUsersAct_ViewBinding(SelectUsersAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUsersAct_ViewBinding(final SelectUsersAct target, View source) {
    this.target = target;

    View view;
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.flSearchBarParent = Utils.findRequiredViewAsType(source, R.id.fl_search_bar_parent, "field 'flSearchBarParent'", FrameLayout.class);
    target.recyclerViewSelected = Utils.findRequiredViewAsType(source, R.id.recyclerView_selected, "field 'recyclerViewSelected'", RecyclerView.class);
    target.flParentRecyclerContent = Utils.findRequiredViewAsType(source, R.id.fl_parent_recyclerContent, "field 'flParentRecyclerContent'", FrameLayout.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerViewSearch'", RecyclerView.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    // This indexBar is the app's own widget class, not the library IndexBar that
    // SelectGroupAct_ViewBinding binds, so the layout's view must be of this type or the lookup
    // throws.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also get
    // the listener. The message names both the field and the method that depend on this id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has just passed on,
    // so quick repeated taps reach onViewClicked once.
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
    SelectUsersAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.tvSearch = null;
    target.tvCancel = null;
    target.llSearch = null;
    target.flSearchBarParent = null;
    target.recyclerViewSelected = null;
    target.flParentRecyclerContent = null;
    target.recyclerViewContent = null;
    target.recyclerViewSearch = null;
    target.tvSideBarHint = null;
    target.indexBar = null;
    target.btnConfirm = null;

    // Removing the listener drops the anonymous class's hold on the final target captured in the
    // constructor; without this the view would still reach the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
