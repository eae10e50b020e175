/*
 * Connects a FindPswAct to its password-reset layout. The constructor resolves five text inputs,
 * two buttons, a login text and three images, and assigns each one to the matching activity field.
 * Six of those views get a debounced listener that calls the single onViewClicked(View), so the
 * activity tells them apart only by the view passed in. Each clickable view is also kept here.
 * unbind() may run only once; it nulls the activity fields and then detaches those listeners.
 */
package com.solratix.syk.ui.login.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class FindPswAct_ViewBinding implements Unbinder {
  private FindPswAct target;

  /**
   * Each ClickView field holds a view whose listener this object set. This lets unbind() remove
   * the listener without relying on the activity's fields, which it has already cleared by then.
   */
  private View btnGetCodeClickView;

  private View btnSaveClickView;

  private View tvLoginClickView;

  private View imgPwdShowClickView;

  private View imgPwdShowReClickView;

  private View ivImageCodeClickView;

  @UiThread
  public FindPswAct_ViewBinding(FindPswAct target) {
    // The window's decor view is used as the search root. Every id below must be present there,
    // because each required lookup throws when a view is missing or has the wrong type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPswAct_ViewBinding(final FindPswAct target, View source) {
    this.target = target;

    View view;
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
    target.editPsw2 = Utils.findRequiredViewAsType(source, R.id.edit_psw2, "field 'editPsw2'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // untyped view is also needed to attach the listener and to be remembered for unbind(). The
    // description string is used only in the error message.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeClickView = view;
    // All six listeners pass the tapped view itself, so the activity's shared handler can tell the
    // buttons apart only through v. Debouncing drops a second tap that arrives before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pwd_show, "field 'imgPwdShow' and method 'onViewClicked'");
    target.imgPwdShow = Utils.castView(view, R.id.img_pwd_show, "field 'imgPwdShow'", ImageView.class);
    imgPwdShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pwd_show_re, "field 'imgPwdShowRe' and method 'onViewClicked'");
    target.imgPwdShowRe = Utils.castView(view, R.id.img_pwd_show_re, "field 'imgPwdShowRe'", ImageView.class);
    imgPwdShowReClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onViewClicked'");
    target.ivImageCode = Utils.castView(view, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    ivImageCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editImageCode = Utils.findRequiredViewAsType(source, R.id.edit_image_code, "field 'editImageCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPswAct target = this.target;
    // A second unbind() fails here instead of acting on an already cleared binding, because target
    // is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editPsw = null;
    target.editPsw2 = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.btnSave = null;
    target.tvLogin = null;
    target.imgPwdShow = null;
    target.imgPwdShowRe = null;
    target.ivImageCode = null;
    target.editImageCode = null;

    // Removing the listeners drops the anonymous classes, along with the activity reference that
    // each of them captured.
    btnGetCodeClickView.setOnClickListener(null);
    btnGetCodeClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    imgPwdShowClickView.setOnClickListener(null);
    imgPwdShowClickView = null;
    imgPwdShowReClickView.setOnClickListener(null);
    imgPwdShowReClickView = null;
    ivImageCodeClickView.setOnClickListener(null);
    ivImageCodeClickView = null;
  }
}
