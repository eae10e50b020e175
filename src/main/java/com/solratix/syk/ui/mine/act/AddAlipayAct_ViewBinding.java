/*
 * ButterKnife binder for AddAlipayAct. The constructor looks up tvZhifu and tvConfirm in the given
 * source view and makes tvConfirm call onViewClicked through a debouncing listener, and unbind
 * reverses this.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class AddAlipayAct_ViewBinding implements Unbinder {
  private AddAlipayAct target;

  private View view2131297900;

  @UiThread
  public AddAlipayAct_ViewBinding(AddAlipayAct target) {
    // Without an explicit source, the window's decor view is searched, so the content layout must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlipayAct_ViewBinding(final AddAlipayAct target, View source) {
    this.target = target;

    View view;
    target.tvZhifu = Utils.findRequiredViewAsType(source, R.id.tv_zhifu, "field 'tvZhifu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131297900 = view;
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
    AddAlipayAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhifu = null;
    target.tvConfirm = null;

    view2131297900.setOnClickListener(null);
    view2131297900 = null;
  }
}
