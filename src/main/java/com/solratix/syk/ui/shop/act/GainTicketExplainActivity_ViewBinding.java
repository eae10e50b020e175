/*
 * Connects GainTicketExplainActivity to its layout. The constructor finds each view by ID, stores
 * the two text views in the activity's fields, and gives three views debounced listeners that all
 * call onViewClicked. The view references kept here exist only so unbind can remove those
 * listeners. unbind works once: it clears the fields and listeners, and a second call throws.
 */
package com.solratix.syk.ui.shop.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class GainTicketExplainActivity_ViewBinding implements Unbinder {
  private GainTicketExplainActivity target;

  /**
   * Kept only so unbind can remove the listener; tv_gmsp and tv_gmlh have no activity field.
   */
  private View tvJrcjView;
  private View tvGmspView;
  private View tvGmlhView;

  @UiThread
  public GainTicketExplainActivity_ViewBinding(GainTicketExplainActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GainTicketExplainActivity_ViewBinding(final GainTicketExplainActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw when an ID is absent, and the description string names the field
    // or method in that error.
    target.tvDrawRule = Utils.findRequiredViewAsType(source, R.id.tv_draw_rule, "field 'tvDrawRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jrcj, "field 'tvJrcj' and method 'onViewClicked'");
    target.tvJrcj = Utils.castView(view, R.id.tv_jrcj, "field 'tvJrcj'", TextView.class);
    tvJrcjView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gmsp, "method 'onViewClicked'");
    tvGmspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gmlh, "method 'onViewClicked'");
    tvGmlhView = view;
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
    GainTicketExplainActivity target = this.target;
    // target is cleared first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrawRule = null;
    target.tvJrcj = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    tvJrcjView.setOnClickListener(null);
    tvJrcjView = null;
    tvGmspView.setOnClickListener(null);
    tvGmspView = null;
    tvGmlhView.setOnClickListener(null);
    tvGmlhView = null;
  }
}
