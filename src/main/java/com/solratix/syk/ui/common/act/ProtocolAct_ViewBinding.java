/*
 * Fills ProtocolAct's webView field with the R.id.webView view found under the root view, and
 * clears it on unbind. With only the activity given, the search starts at its window's decor view,
 * so the layout must be in place first. A repeated unbind throws IllegalStateException.
 */
package com.solratix.syk.ui.common.act;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class ProtocolAct_ViewBinding implements Unbinder {
  private ProtocolAct target;

  @UiThread
  public ProtocolAct_ViewBinding(ProtocolAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolAct_ViewBinding(ProtocolAct target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
