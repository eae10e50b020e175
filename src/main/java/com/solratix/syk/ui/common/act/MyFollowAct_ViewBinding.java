/*
 * Holds the ButterKnife binding for MyFollowAct. The constructor looks up recyclerView_content in
 * the given root and stores it in the activity's field, and unbind clears that field again.
 */
package com.solratix.syk.ui.common.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class MyFollowAct_ViewBinding implements Unbinder {
  private MyFollowAct target;

  @UiThread
  public MyFollowAct_ViewBinding(MyFollowAct target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowAct_ViewBinding(MyFollowAct target, View source) {
    this.target = target;

    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowAct target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
  }
}
