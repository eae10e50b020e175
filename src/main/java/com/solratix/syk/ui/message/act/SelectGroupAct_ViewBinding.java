/*
 * Fills SelectGroupAct's view fields from its layout and empties them again. Either constructor
 * looks up each id under a root view and assigns the matching field. The one-argument form uses
 * the activity window's decor view as that root. unbind may run only once, and afterwards the
 * target holds no views.
 */
package com.solratix.syk.ui.message.act;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class SelectGroupAct_ViewBinding implements Unbinder {
  private SelectGroupAct target;

  @UiThread
  public SelectGroupAct_ViewBinding(SelectGroupAct target) {
    // The decor view holds the whole window, so the ids below can only be found once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGroupAct_ViewBinding(SelectGroupAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is not under source or the view is not of the given class. The
    // quoted text names the field in that error, so a layout change that drops or retypes a view
    // fails here rather than later on a null.
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerViewSearch'", RecyclerView.class);
    target.recyclerViewSelected = Utils.findRequiredViewAsType(source, R.id.recyclerView_selected, "field 'recyclerViewSelected'", RecyclerView.class);
    target.flParentRecyclerContent = Utils.findRequiredViewAsType(source, R.id.fl_parent_recyclerContent, "field 'flParentRecyclerContent'", FrameLayout.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.flSearchBarParent = Utils.findRequiredViewAsType(source, R.id.fl_search_bar_parent, "field 'flSearchBarParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupAct target = this.target;
    // A second unbind throws instead of passing silently. this.target is cleared before the
    // fields, so the binding keeps no link to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
    target.recyclerViewSearch = null;
    target.recyclerViewSelected = null;
    target.flParentRecyclerContent = null;
    target.tvSideBarHint = null;
    target.indexBar = null;
    target.edtSearch = null;
    target.tvSearch = null;
    target.tvCancel = null;
    target.llSearch = null;
    target.flSearchBarParent = null;
  }
}
