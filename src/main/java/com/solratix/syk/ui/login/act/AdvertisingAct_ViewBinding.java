/*
 * Binds an AdvertisingAct to its layout. The constructor looks up the background image and the
 * tv_over text view, stores them in the activity's fields, and routes debounced taps on tv_over to
 * onViewClicked(). unbind() later clears those fields and the listener, and it may be called only
 * once.
 */
package com.solratix.syk.ui.login.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class AdvertisingAct_ViewBinding implements Unbinder {
  private AdvertisingAct target;

  /**
   * Kept apart from target.tvNum so that unbind() can still detach the listener after the activity
   * field has been nulled.
   */
  private View tvOverClickView;

  @UiThread
  public AdvertisingAct_ViewBinding(AdvertisingAct target) {
    // The window's decor view is the search root, so the layout must already be set there;
    // otherwise each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingAct_ViewBinding(final AdvertisingAct target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvNum' and method 'onViewClicked'");
    target.tvNum = Utils.castView(view, R.id.tv_over, "field 'tvNum'", TextView.class);
    tvOverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvNum = null;

    tvOverClickView.setOnClickListener(null);
    tvOverClickView = null;
  }
}
