/*
 * Fills twelve view fields of StarAct from its layout and sends taps on the all-select row and the
 * delete text to StarAct.onViewClicked. Each lookup is required, so a missing id or a view of
 * another type stops binding with an exception naming the field. unbind reverses this: it clears
 * every field, removes the two click listeners and makes a second call fail.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmero.core.common.widget.edittext.MyClearEditText;

public class StarAct_ViewBinding implements Unbinder {
  private StarAct target;

  private View view7f090336;

  private View view7f090682;

  @UiThread
  public StarAct_ViewBinding(StarAct target) {
    // The decor view is the search root, so the layout has to be in the window before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarAct_ViewBinding(final StarAct target, View source) {
    this.target = target;

    View view;
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivAllSelect = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
    // This row and tv_del below are the two views that are both a field and a click target; each
    // is saved in a view field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_all_select, "field 'llAllSelect' and method 'onViewClicked'");
    target.llAllSelect = Utils.castView(view, R.id.ll_all_select, "field 'llAllSelect'", LinearLayout.class);
    view7f090336 = view;
    // Both listeners forward to the same StarAct.onViewClicked, passing the tapped view so it can
    // tell the row from the delete text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    view7f090682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups only assign fields and attach no listeners.
    target.llEditMenu = Utils.findRequiredViewAsType(source, R.id.ll_edit_menu, "field 'llEditMenu'", LinearLayout.class);
    target.tvNotResult = Utils.findRequiredViewAsType(source, R.id.tv_not_result, "field 'tvNotResult'", TextView.class);
    // ll_not_result is checked as a RelativeLayout, so the layout must declare it with that type
    // or binding fails.
    target.llNotResult = Utils.findRequiredViewAsType(source, R.id.ll_not_result, "field 'llNotResult'", RelativeLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", MyClearEditText.class);
    target.tvNotResultEnd = Utils.findRequiredViewAsType(source, R.id.tv_not_result_end, "field 'tvNotResultEnd'", TextView.class);
    target.tvNotResultStart = Utils.findRequiredViewAsType(source, R.id.tv_not_result_start, "field 'tvNotResultStart'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat call hit the exception above.
    this.target = null;

    target.recyclerViewContent = null;
    target.smartRefreshLayout = null;
    target.ivAllSelect = null;
    target.llAllSelect = null;
    target.tvDel = null;
    target.llEditMenu = null;
    target.tvNotResult = null;
    target.llNotResult = null;
    target.editSearch = null;
    target.tvNotResultEnd = null;
    target.tvNotResultStart = null;
    target.llContent = null;

    // Listeners are removed through the saved views, since the matching activity fields were
    // nulled just above.
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
    view7f090682.setOnClickListener(null);
    view7f090682 = null;
  }
}
