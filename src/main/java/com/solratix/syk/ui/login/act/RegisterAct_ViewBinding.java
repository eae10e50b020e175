/*
 * Connects the views of a RegisterAct screen to its fields and sends clicks from seven of them to
 * the activity's one onViewClicked handler. The constructor finds each view by resource id inside
 * a source view and casts it to the field's widget type. It also keeps its own reference to each
 * clickable view so that unbind can detach the listener later. unbind clears the activity fields,
 * removes the listeners and drops the saved views. It works once per binding; a second call finds
 * target null and throws.
 */
package com.solratix.syk.ui.login.act;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class RegisterAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private RegisterAct target;

  /**
   * These saved views stay reachable here after unbind has nulled the matching activity fields,
   * which lets it still remove their listeners.
   */
  private View btnGetCodeView;
  private View tvProtocolView;
  private View btnSubmitView;
  private View imgPwdShowView;
  private View imgPwdShowReView;
  private View tvLoginView;
  private View ivImageCodeView;

  @UiThread
  public RegisterAct_ViewBinding(RegisterAct target) {
    // Searches from the window's decor view, so every id is looked up across the whole content of
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAct_ViewBinding(final RegisterAct target, View source) {
    this.target = target;

    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
    target.editPsw2 = Utils.findRequiredViewAsType(source, R.id.edit_psw2, "field 'editPsw2'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    View view;
    // For clickable views the lookup and the cast are separate steps, because the untyped view is
    // also needed for the listener and the saved field. The debouncing listener drops a click that
    // arrives before its re-enable step has run, so a double tap calls the handler once.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pwd_show, "field 'imgPwdShow' and method 'onViewClicked'");
    target.imgPwdShow = Utils.castView(view, R.id.img_pwd_show, "field 'imgPwdShow'", ImageView.class);
    imgPwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pwd_show_re, "field 'imgPwdShowRe' and method 'onViewClicked'");
    target.imgPwdShowRe = Utils.castView(view, R.id.img_pwd_show_re, "field 'imgPwdShowRe'", ImageView.class);
    imgPwdShowReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onViewClicked'");
    target.ivImageCode = Utils.castView(view, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    ivImageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets no listener, so unbind only nulls its field.
    target.editImageCode = Utils.findRequiredViewAsType(source, R.id.edit_image_code, "field 'editImageCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then cleared before any other work, so a repeat call
    // fails the null check instead of clearing everything a second time.
    RegisterAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editPsw = null;
    target.editPsw2 = null;
    target.editCode = null;
    target.cbProtocol = null;
    target.btnGetCode = null;
    target.tvProtocol = null;
    target.btnSubmit = null;
    target.imgPwdShow = null;
    target.imgPwdShowRe = null;
    target.tvLogin = null;
    target.ivImageCode = null;
    target.editImageCode = null;

    // Each anonymous listener holds the activity, so removing the listeners cuts the link from
    // those views back to the activity before the saved views are dropped.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgPwdShowView.setOnClickListener(null);
    imgPwdShowView = null;
    imgPwdShowReView.setOnClickListener(null);
    imgPwdShowReView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivImageCodeView.setOnClickListener(null);
    ivImageCodeView = null;
  }
}
