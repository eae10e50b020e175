/*
 * Binds ShopFgm's web container: the constructor finds the LinearLayout by id and assigns it to
 * the fragment, and unbind sets that field back to null.
 */
package com.solratix.syk.ui.main.fgm;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class ShopFgm_ViewBinding implements Unbinder {
  private ShopFgm target;

  @UiThread
  public ShopFgm_ViewBinding(ShopFgm target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the view is missing or is not a LinearLayout.
    target.mldzChufanginfoWeblayout = Utils.findRequiredViewAsType(source, R.id.mldz_chufanginfo_weblayout, "field 'mldzChufanginfoWeblayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFgm target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mldzChufanginfoWeblayout = null;
  }
}
