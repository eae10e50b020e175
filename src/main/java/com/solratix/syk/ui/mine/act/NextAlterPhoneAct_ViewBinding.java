/*
 * Connects NextAlterPhoneAct to its layout. The constructor looks up the two EditTexts and the
 * code TextView by id, stores them in the activity's fields, and routes clicks on tv_code and
 * btn_finish to onViewClicked through debouncing listeners. unbind reverses this exactly once: it
 * nulls the fields and detaches both listeners, and a second call throws IllegalStateException.
 */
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

public class NextAlterPhoneAct_ViewBinding implements Unbinder {
  private NextAlterPhoneAct target;

  /**
   * Holds the tv_code view so unbind can detach its click listener.
   */
  private View view2131297894;

  /**
   * Holds the btn_finish view for the same reason; btn_finish has no field on the activity.
   */
  private View view2131296451;

  @UiThread
  public NextAlterPhoneAct_ViewBinding(NextAlterPhoneAct target) {
    // With no explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NextAlterPhoneAct_ViewBinding(final NextAlterPhoneAct target, View source) {
    this.target = target;

    View view;
    target.editNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'editNickName'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // A single lookup supplies both the tvCode field and the click target.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131297894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view2131296451 = view;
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
    NextAlterPhoneAct target = this.target;
    // Clearing target first is what makes any second unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNickName = null;
    target.editCode = null;
    target.tvCode = null;

    view2131297894.setOnClickListener(null);
    view2131297894 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
