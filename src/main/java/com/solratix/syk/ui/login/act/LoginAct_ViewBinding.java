/*
 * Connects LoginAct to its layout. The constructor finds each view by id, stores eight of them in
 * LoginAct's fields, and gives eleven views click listeners that all forward to onViewClicked. It
 * keeps its own references to the clickable views so unbind can detach their listeners, including
 * those that have no field in LoginAct. unbind nulls the fields and listeners, and can run only
 * once per binding.
 */
package com.solratix.syk.ui.login.act;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the guard against clearing the bindings twice.
   */
  private LoginAct target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View btnLoginView;

  private View btnSelectServerView;

  private View imgPwdShowView;

  private View tvProtocolView;

  private View llLeftLayoutView;

  private View tvRegisterView;

  private View tvFindPswView;

  private View tvExplainView;

  private View imgQqView;

  private View imgWeChatView;

  private View imgWeiBoView;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // Uses the activity's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type. The quoted text
    // names the field in that error.
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops extra clicks that arrive before it is re-enabled, so a double
    // tap does not start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_selectServer, "field 'btnSelectServer' and method 'onViewClicked'");
    target.btnSelectServer = Utils.castView(view, R.id.btn_selectServer, "field 'btnSelectServer'", Button.class);
    btnSelectServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pwd_show, "field 'imgPwdShow' and method 'onViewClicked'");
    target.imgPwdShow = Utils.castView(view, R.id.img_pwd_show, "field 'imgPwdShow'", ImageView.class);
    imgPwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The checkbox gets no listener; checkLogin only reads its state.
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_layout, "field 'llLeftLayout' and method 'onViewClicked'");
    target.llLeftLayout = Utils.castView(view, R.id.ll_left_layout, "field 'llLeftLayout'", LinearLayout.class);
    llLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on, views are wired for clicks only and are not stored in LoginAct.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_psw, "method 'onViewClicked'");
    tvFindPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onViewClicked'");
    imgQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_we_chat, "method 'onViewClicked'");
    imgWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wei_bo, "method 'onViewClicked'");
    imgWeiBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editPsw = null;
    target.btnLogin = null;
    target.btnSelectServer = null;
    target.imgPwdShow = null;
    target.cbProtocol = null;
    target.tvProtocol = null;
    target.llLeftLayout = null;

    // Detaching the listeners drops their references to the activity held through the captured
    // target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnSelectServerView.setOnClickListener(null);
    btnSelectServerView = null;
    imgPwdShowView.setOnClickListener(null);
    imgPwdShowView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    llLeftLayoutView.setOnClickListener(null);
    llLeftLayoutView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvFindPswView.setOnClickListener(null);
    tvFindPswView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    imgQqView.setOnClickListener(null);
    imgQqView = null;
    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    imgWeiBoView.setOnClickListener(null);
    imgWeiBoView = null;
  }
}
