/*
 * Binds RedPacketPastdueAct's four text fields to its layout by id and clears them again on
 * unbind. It sets no listeners, so unbind only nulls fields.
 */
package com.solratix.syk.ui.radPacket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

public class RedPacketPastdueAct_ViewBinding implements Unbinder {
    private RedPacketPastdueAct target;

    @UiThread
    public RedPacketPastdueAct_ViewBinding(RedPacketPastdueAct target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketPastdueAct_ViewBinding(RedPacketPastdueAct target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is not a TextView.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvManner = Utils.findRequiredViewAsType(source, R.id.tv_manner, "field 'tvManner'", TextView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketPastdueAct target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.tvManner = null;
        target.tvCause = null;
        target.tvTime = null;
    }
}
