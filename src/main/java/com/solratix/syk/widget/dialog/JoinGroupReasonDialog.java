/*
 * Wraps a centred custom dialog whose confirm button hands the text typed into edit_msg to the
 * listener, empties the field and closes the dialog, while cancel only tells the listener and
 * closes it. The dialog is built once in the constructor and kept. Callers show it through
 * getDialog, so the same instance, with its cleared field, serves every later showing.
 */
package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

/**
 * 入群理由: asks why the invited friends should join a group that needs the owner's approval.
 */
public class JoinGroupReasonDialog extends XPBaseUtil {
    private final MyCustomDialog dialog;

    public JoinGroupReasonDialog(Activity activity, final OnJoinGroupReasonListener listener) {
        super(activity);
        // The click handlers read the dialog field, which is assigned when build() returns, before
        // any click can reach them.
        dialog = new MyCustomDialog.Builder(activity).view(R.layout.dialog_join_group_reason).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(false)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editReason = dialog.getRootView().findViewById(R.id.edit_msg);
                        listener.onConfirm(EditUtil.getEditString(editReason));
                        // Clearing after the callback lets the listener receive the text first,
                        // and the next showing of this kept dialog opens with an empty field.
                        editReason.setText("");
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCancel();
                        dialog.dismiss();
                    }
                }).build();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnJoinGroupReasonListener {
        void onConfirm(String content);

        void onCancel();
    }
}
