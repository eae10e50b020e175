/*
 * Fills CreateOldWalletAccountAct's edit, button and layout fields with views found by id, and
 * sends clicks on the finish button to onViewClicked. The button view is kept so that unbind can
 * remove its click listener as well as null every field. Calling unbind a second time throws.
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

public class CreateOldWalletAccountAct_ViewBinding implements Unbinder {
  private CreateOldWalletAccountAct target;

  private View btnFinishView;

  @UiThread
  public CreateOldWalletAccountAct_ViewBinding(CreateOldWalletAccountAct target) {
    // With no view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOldWalletAccountAct_ViewBinding(final CreateOldWalletAccountAct target,
      View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    // One lookup serves both the btnFinish field and the click handler, which is why the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    // Kept so that unbind can remove the listener after the field is nulled.
    btnFinishView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap leads to one
    // onViewClicked call and the validation and requests run once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOldWalletAccountAct target = this.target;
    // target is cleared at the start, so a second call throws here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.btnFinish = null;
    target.editIdCard = null;
    target.editMobile = null;
    target.llName = null;
    target.llIdCard = null;

    // Removing the listener stops later clicks from reaching the activity after unbind.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
