/*
 * Binds AddBankCardAct's annotated fields and click handlers in the form ButterKnife generates.
 * The constructor finds each field's view by id in the source view, casting it where a concrete
 * type is declared. The finish button, protocol text, region text and bank-name row each get a
 * debouncing listener that forwards to onViewClicked, which switches on the view id. Those four
 * views are also kept in their own fields so unbind can remove their listeners after clearing
 * every field.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class AddBankCardAct_ViewBinding implements Unbinder {
  private AddBankCardAct target;

  private View view2131296451;

  private View view2131297082;

  private View view2131298105;

  private View view2131298184;

  @UiThread
  public AddBankCardAct_ViewBinding(AddBankCardAct target) {
    // Defaults the source to the window's decor view, so the content layout must be set before
    // this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardAct_ViewBinding(final AddBankCardAct target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    target.editBankName = Utils.findRequiredViewAsType(source, R.id.edit_bank_name, "field 'editBankName'", TextView.class);
    target.editBankBranchName = Utils.findRequiredViewAsType(source, R.id.edit_bank_branch_name, "field 'editBankBranchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    // castView only checks the type of the view already found, so one lookup serves both the field
    // and the listener.
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131296451 = view;
    // The debouncing listener ignores further clicks until the main thread runs the reset it posts
    // after each click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view2131298105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'editIdCard'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // The divider lines are plain View fields, so no cast is needed.
    target.viewLine0 = Utils.findRequiredView(source, R.id.view_line_0, "field 'viewLine0'");
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
    view2131298184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_bank_name has no field on the activity. This reference exists only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_bank_name, "method 'onViewClicked'");
    view2131297082 = view;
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
    AddBankCardAct target = this.target;
    // A repeated unbind throws rather than touching the cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editNumber = null;
    target.editBankName = null;
    target.editBankBranchName = null;
    target.btnFinish = null;
    target.tvProtocol = null;
    target.editIdCard = null;
    target.editMobile = null;
    target.llName = null;
    target.viewLine0 = null;
    target.viewLine1 = null;
    target.llIdCard = null;
    target.tvState = null;

    // Each listener holds the target activity, so detaching them drops those references.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131298105.setOnClickListener(null);
    view2131298105 = null;
    view2131298184.setOnClickListener(null);
    view2131298184 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
  }
}
