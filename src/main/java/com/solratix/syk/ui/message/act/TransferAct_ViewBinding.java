/*
 * Connects TransferAct's annotated fields and handlers to the views of its layout, and disconnects
 * them again on unbind. The constructor looks up each id as a required view, casts it to the
 * field's type and assigns it. It also wires et_num focus to onFocusChangeNum, and btn_submit and
 * tv_mark clicks to onViewClicked. unbind nulls every field and removes the listeners it added.
 */
package com.solratix.syk.ui.message.act;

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
import com.velmero.core.common.widget.imageview.CircleImageView;

public class TransferAct_ViewBinding implements Unbinder {
  private TransferAct target;

  /**
   * These views are kept so that unbind can remove their listeners after the activity's fields
   * have been nulled.
   */
  private View etNumView;
  private View btnSubmitView;
  private View tvMarkView;

  @UiThread
  public TransferAct_ViewBinding(TransferAct target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferAct_ViewBinding(final TransferAct target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.et_num, "field 'etNum' and method 'onFocusChangeNum'");
    target.etNum = Utils.castView(view, R.id.et_num, "field 'etNum'", EditText.class);
    etNumView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeNum(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTransferRoot = Utils.findRequiredViewAsType(source, R.id.ll_transfer_root, "field 'llTransferRoot'", LinearLayout.class);
    target.tvRemarkInfo = Utils.findRequiredViewAsType(source, R.id.tv_remark_info, "field 'tvRemarkInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mark, "field 'tvMark' and method 'onViewClicked'");
    target.tvMark = Utils.castView(view, R.id.tv_mark, "field 'tvMark'", TextView.class);
    tvMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAct target = this.target;
    // A second unbind call throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etNum = null;
    target.btnSubmit = null;
    target.llTransferRoot = null;
    target.tvRemarkInfo = null;
    target.tvMark = null;
    target.viewDivider = null;
    target.viewBlank = null;
    target.tvName = null;

    // Listeners are removed through the stored views, because the activity's own fields are
    // already null at this point.
    etNumView.setOnFocusChangeListener(null);
    etNumView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvMarkView.setOnClickListener(null);
    tvMarkView = null;
  }
}
