/*
 * Wraps a centered custom dialog built from the group announcement layout. Its cancel control only
 * dismisses it. Its release control passes the click to the caller's listener and then dismisses.
 * The dialog is built once in the constructor, so show and close can be called repeatedly on the
 * same instance.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class GroupAnnouncementDialog extends XPBaseUtil {

    private MyCustomDialog dialog;
    private View.OnClickListener onClickListener;

    public GroupAnnouncementDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext()).view(R.layout.dialog_group_announcement).gravity(MyCustomDialog.DialogGravity.CENTER)
                .viewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.tv_release, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismissal and gets the release view itself as
                        // the click source.
                        onClickListener.onClick(v);
                        dialog.dismiss();
                    }
                })
                .isClickOutSide(true).build();
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }



}
