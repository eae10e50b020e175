/*
 * Attaches a GuidePagesAct to its layout. It finds the ViewPager, the skip and experience text
 * views and the page-index LinearLayout, fills the matching activity fields, and sends debounced
 * taps on both texts to onViewClicked(View). unbind() may run only once; it nulls those fields and
 * removes the two listeners it installed.
 */
package com.solratix.syk.ui.login.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class GuidePagesAct_ViewBinding implements Unbinder {
  private GuidePagesAct target;

  /**
   * Remembered separately from the activity's fields so that unbind() can detach the listeners
   * after those fields have been nulled.
   */
  private View tvJumpOverClickView;

  private View tvExperienceClickView;

  @UiThread
  public GuidePagesAct_ViewBinding(GuidePagesAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePagesAct_ViewBinding(final GuidePagesAct target, View source) {
    this.target = target;

    View view;
    target.adViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'adViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_jump_over, "field 'tvJumpOver' and method 'onViewClicked'");
    target.tvJumpOver = Utils.castView(view, R.id.tv_jump_over, "field 'tvJumpOver'", TextView.class);
    tvJumpOverClickView = view;
    // Both texts share one handler that receives the tapped view, so the activity can tell skip
    // from experience only by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience, "field 'tvExperience' and method 'onViewClicked'");
    target.tvExperience = Utils.castView(view, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    tvExperienceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGuideIndex = Utils.findRequiredViewAsType(source, R.id.ll_guide_index, "field 'llGuideIndex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePagesAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViewPager = null;
    target.tvJumpOver = null;
    target.tvExperience = null;
    target.llGuideIndex = null;

    // Clearing each listener releases the activity reference captured by the anonymous class.
    tvJumpOverClickView.setOnClickListener(null);
    tvJumpOverClickView = null;
    tvExperienceClickView.setOnClickListener(null);
    tvExperienceClickView = null;
  }
}
