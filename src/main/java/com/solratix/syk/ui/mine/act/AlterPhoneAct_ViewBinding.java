package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

/**
 * Binds AlterPhoneAct's three view fields to their layout ids and routes clicks on tv_old_code and
 * btn_finish to onViewClicked. It keeps both clicked views so that unbind can detach their
 * listeners and null the fields.
 */
public class AlterPhoneAct_ViewBinding implements Unbinder {
  private AlterPhoneAct target;

  private View view7f09071a;

  private View view7f0900c3;

  @UiThread
  public AlterPhoneAct_ViewBinding(AlterPhoneAct target) {
    // Without a given root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterPhoneAct_ViewBinding(final AlterPhoneAct target, View source) {
    this.target = target;

    View view;
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.editOldCode = Utils.findRequiredViewAsType(source, R.id.edit_old_code, "field 'editOldCode'", EditText.class);
    // tv_old_code is fetched once and used both as the tvOldCode field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_old_code, "field 'tvOldCode' and method 'onViewClicked'");
    target.tvOldCode = Utils.castView(view, R.id.tv_old_code, "field 'tvOldCode'", TextView.class);
    view7f09071a = view;
    // DebouncingOnClickListener passes the click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view7f0900c3 = view;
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
    AlterPhoneAct target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.editOldCode = null;
    target.tvOldCode = null;

    view7f09071a.setOnClickListener(null);
    view7f09071a = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
  }
}
