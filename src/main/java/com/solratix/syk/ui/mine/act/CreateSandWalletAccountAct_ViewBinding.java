/*
 * Connects CreateSandWalletAccountAct's annotated fields to views and its click handler to two
 * buttons, following ButterKnife's binding scheme. The constructor looks up each id under the
 * source view, casts it to the field's type and assigns it. For btn_finish and btn_get_code it
 * also keeps the view and attaches a debouncing listener that forwards to onViewClicked. unbind
 * undoes this by nulling the fields, detaching both listeners and dropping the target, and a
 * second call throws.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class CreateSandWalletAccountAct_ViewBinding implements Unbinder {
  private CreateSandWalletAccountAct target;

  private View view2131296451;

  private View view2131296453;

  @UiThread
  public CreateSandWalletAccountAct_ViewBinding(CreateSandWalletAccountAct target) {
    // Uses the window's decor view as root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSandWalletAccountAct_ViewBinding(final CreateSandWalletAccountAct target,
      View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    // findRequiredView throws if the id is absent, naming the field and method from this
    // description.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131296451 = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until it re-enables
    // itself in a task posted to the main thread, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'editIdCard'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view2131296453 = view;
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
    CreateSandWalletAccountAct target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.btnFinish = null;
    target.editIdCard = null;
    target.editMobile = null;
    target.llName = null;
    target.llIdCard = null;
    target.editCode = null;
    target.btnGetCode = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
  }
}
