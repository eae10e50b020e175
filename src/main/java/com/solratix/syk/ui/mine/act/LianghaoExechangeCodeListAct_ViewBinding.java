/*
 * Looks up the activity's list view and refresh layout by id and stores them in its fields, then
 * clears those fields again on unbind; the one-argument constructor searches the activity's whole
 * window.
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

public class LianghaoExechangeCodeListAct_ViewBinding implements Unbinder {
  private LianghaoExechangeCodeListAct target;

  @UiThread
  public LianghaoExechangeCodeListAct_ViewBinding(LianghaoExechangeCodeListAct target) {
    // The window's decor view is the root of the activity's full view tree, so both ids can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LianghaoExechangeCodeListAct_ViewBinding(LianghaoExechangeCodeListAct target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, and the field name appears
    // in the message.
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LianghaoExechangeCodeListAct target = this.target;
    // A second unbind fails here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
    target.smartRefreshLayout = null;
  }
}
