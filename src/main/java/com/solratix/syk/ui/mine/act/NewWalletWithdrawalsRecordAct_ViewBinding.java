/*
 * Binds NewWalletWithdrawalsRecordAct's list view and refresh layout to the views with those ids
 * in a root view, with no click handlers; unbind nulls both fields and throws on a second call.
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

public class NewWalletWithdrawalsRecordAct_ViewBinding implements Unbinder {
  private NewWalletWithdrawalsRecordAct target;

  @UiThread
  public NewWalletWithdrawalsRecordAct_ViewBinding(NewWalletWithdrawalsRecordAct target) {
    // The decor view is the root, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWalletWithdrawalsRecordAct_ViewBinding(NewWalletWithdrawalsRecordAct target,
      View source) {
    this.target = target;

    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWalletWithdrawalsRecordAct target = this.target;
    // Nulling target before the fields is what makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
    target.smartRefreshLayout = null;
  }
}
