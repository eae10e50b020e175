/*
 * Connects CreateWalletAct's annotated fields to views and its click handler to two views,
 * following ButterKnife's binding scheme. The constructor finds each id under the source view and
 * assigns it, casting to the field's type. btn_finish and tv_code are also kept and given
 * debouncing listeners that forward to onViewClicked. ll_occupation is bound as a field only and
 * gets no listener here. unbind nulls every field, detaches both listeners and drops the target,
 * and throws if called again.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class CreateWalletAct_ViewBinding implements Unbinder {
  private CreateWalletAct target;

  private View view2131296451;

  private View view2131297894;

  @UiThread
  public CreateWalletAct_ViewBinding(CreateWalletAct target) {
    // Uses the window's decor view as root so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWalletAct_ViewBinding(final CreateWalletAct target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'editIdCard'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.llOccupation = Utils.findRequiredViewAsType(source, R.id.ll_occupation, "field 'llOccupation'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // The divider lines are plain View fields, so they are looked up without a cast.
    target.viewLine0 = Utils.findRequiredView(source, R.id.view_line_0, "field 'viewLine0'");
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // tv_code is a TextView yet receives the same handler as the finish button; onViewClicked
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131297894 = view;
    // The debouncing listener ignores clicks on debounced views until it re-enables itself on the
    // main thread, so a quick double tap on tv_code sends one code request.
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
    CreateWalletAct target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.btnFinish = null;
    target.editIdCard = null;
    target.editMobile = null;
    target.llOccupation = null;
    target.llName = null;
    target.viewLine0 = null;
    target.viewLine1 = null;
    target.llIdCard = null;
    target.spinner = null;
    target.editCode = null;
    target.tvCode = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131297894.setOnClickListener(null);
    view2131297894 = null;
  }
}
