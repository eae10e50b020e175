/*
 * Binds the five SwitchButton fields of MsgNoticeAct to views found under a given root and clears
 * them again on unbind.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.velmero.core.common.widget.imageview.SwitchButton;

public class MsgNoticeAct_ViewBinding implements Unbinder {
  private MsgNoticeAct target;

  @UiThread
  public MsgNoticeAct_ViewBinding(MsgNoticeAct target) {
    // With no explicit root the activity's decor view is searched, so the activity's layout must
    // already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNoticeAct_ViewBinding(MsgNoticeAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a SwitchButton; the
    // quoted field name goes into that message.
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.sySwitch = Utils.findRequiredViewAsType(source, R.id.sy_switch, "field 'sySwitch'", SwitchButton.class);
    target.zdSwitch = Utils.findRequiredViewAsType(source, R.id.zd_switch, "field 'zdSwitch'", SwitchButton.class);
    target.rpSwitch = Utils.findRequiredViewAsType(source, R.id.rp_switch, "field 'rpSwitch'", SwitchButton.class);
    target.wd_switch=Utils.findRequiredViewAsType(source, R.id.wd_switch, "field 'wd_switch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNoticeAct target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSwitch = null;
    target.sySwitch = null;
    target.zdSwitch = null;
    target.rpSwitch = null;
    target.wd_switch=null;
  }
}
