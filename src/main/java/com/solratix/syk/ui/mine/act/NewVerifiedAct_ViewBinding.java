/*
 * Binds NewVerifiedAct's two input fields and its certification button to views in a root view,
 * and sends button clicks to onViewClicked; unbind clears the fields and the listener and throws
 * if it is called a second time.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.velmero.core.common.widget.edittext.MyClearEditText;

public class NewVerifiedAct_ViewBinding implements Unbinder {
  private NewVerifiedAct target;

  private View btnCertificationView;

  @UiThread
  public NewVerifiedAct_ViewBinding(NewVerifiedAct target) {
    // The decor view is used as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVerifiedAct_ViewBinding(final NewVerifiedAct target, View source) {
    this.target = target;

    target.editRealName = Utils.findRequiredViewAsType(source, R.id.edit_realName, "field 'editRealName'", MyClearEditText.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", MyClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_certification, "field 'btnCertification' and method 'onViewClicked'");
    target.btnCertification = Utils.castView(view, R.id.btn_certification, "field 'btnCertification'", Button.class);
    // Kept so unbind can detach the listener, which holds a reference to the activity.
    btnCertificationView = view;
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
    NewVerifiedAct target = this.target;
    // target is nulled before the rest of the cleanup, so only the first call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRealName = null;
    target.editNumber = null;
    target.btnCertification = null;

    btnCertificationView.setOnClickListener(null);
    btnCertificationView = null;
  }
}
