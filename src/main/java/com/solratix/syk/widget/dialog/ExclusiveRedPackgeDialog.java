/*
 * Centred greeting dialog, dimmed at 0.4 and not closed by outside taps, that reports to a
 * listener. Confirm passes the typed text to onConfirm, cancel calls onCancel, and both then close
 * it. There is no show method, so callers show it through getDialog.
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
 * 专属红包: the greeting of a red packet meant for the chosen member alone.
 */
public class ExclusiveRedPackgeDialog extends XPBaseUtil {
    private final MyCustomDialog dialog;

    /**
     * The listener is called without a null check, so it must be non-null.
     */
    public ExclusiveRedPackgeDialog(Activity activity, final OnExclusiveRedPackgeListener listener) {
        super(activity);
        dialog = new MyCustomDialog.Builder(activity).view(R.layout.dialog_exclusive_red_packge).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(false)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog is read at tap time, after the constructor has assigned it, so
                        // the text is whatever was typed.
                        EditText editMsg = dialog.getRootView().findViewById(R.id.edit_msg);
                        listener.onConfirm(EditUtil.getEditString(editMsg));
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

    public interface OnExclusiveRedPackgeListener {
        void onConfirm(String content);

        void onCancel();
    }
}
