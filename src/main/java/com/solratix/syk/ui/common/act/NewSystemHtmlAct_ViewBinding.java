/*
 * Binds NewSystemHtmlAct's webView field to the R.id.webView view under a given root, and unbind
 * clears that field again. The one-argument constructor searches the activity window's decor view,
 * so the content view must already be set. Calling unbind a second time throws.
 */
package com.solratix.syk.ui.common.act;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class NewSystemHtmlAct_ViewBinding implements Unbinder {
  private NewSystemHtmlAct target;

  @UiThread
  public NewSystemHtmlAct_ViewBinding(NewSystemHtmlAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSystemHtmlAct_ViewBinding(NewSystemHtmlAct target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSystemHtmlAct target = this.target;
    // The first unbind nulls target, so this check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
