/*
 * Connects SetSexAct's six view fields to views in its layout and routes taps on the two row
 * layouts to onViewClicked. The constructor finds each view by id and fails if one is missing or
 * has the wrong type. It keeps the two clickable rows so that unbind can later detach their
 * listeners and clear every field.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class SetSexAct_ViewBinding implements Unbinder {
  private SetSexAct target;

  private View view7f090379;

  private View view7f0903d1;

  @UiThread
  public SetSexAct_ViewBinding(SetSexAct target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSexAct_ViewBinding(final SetSexAct target, View source) {
    this.target = target;

    View view;
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.ivManSelect = Utils.findRequiredViewAsType(source, R.id.iv_man_select, "field 'ivManSelect'", ImageView.class);
    // The row is looked up once and serves as both the field and the click target; the stored
    // reference lets unbind remove that listener.
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    view7f090379 = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding the tapped view to
    // onViewClicked, which picks the branch by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    target.ivWomanSelect = Utils.findRequiredViewAsType(source, R.id.iv_woman_select, "field 'ivWomanSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_woman, "field 'llWoman' and method 'onViewClicked'");
    target.llWoman = Utils.castView(view, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
    view7f0903d1 = view;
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
    SetSexAct target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMan = null;
    target.ivManSelect = null;
    target.llMan = null;
    target.tvWoman = null;
    target.ivWomanSelect = null;
    target.llWoman = null;

    // Listeners are removed through the saved views, because the activity fields were already
    // cleared above.
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
  }
}
