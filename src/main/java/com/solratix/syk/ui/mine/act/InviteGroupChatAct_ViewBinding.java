/*
 * Connects InviteGroupChatAct's view fields to views found under a root view, and sends clicks on
 * the join button to onViewClicked through ButterKnife's DebouncingOnClickListener, which drops
 * quick repeat clicks. unbind reverses this.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class InviteGroupChatAct_ViewBinding implements Unbinder {
  private InviteGroupChatAct target;

  private View btnJoinView;

  @UiThread
  public InviteGroupChatAct_ViewBinding(InviteGroupChatAct target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteGroupChatAct_ViewBinding(final InviteGroupChatAct target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteGroupChatAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.btnJoin = null;

    // Detaches the listener so the button no longer calls into the activity after unbinding.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
