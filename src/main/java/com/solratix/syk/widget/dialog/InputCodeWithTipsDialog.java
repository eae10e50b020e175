/*
 * Collects a verification code in a centered, dimmed dialog that ignores outside taps and has a
 * tips label the caller can fill. Confirm accepts the entry only when it has at least four
 * characters and the string helper finds it non-empty. It then passes the entry to the listener,
 * clears the field and dismisses; otherwise it shows a toast and the dialog stays open. Cancel
 * notifies the listener and dismisses, and the close area only dismisses.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class InputCodeWithTipsDialog extends XPBaseUtil {

    private MyCustomDialog dialog;
    private OnInputCodeListener onInputCodeListener;

    public InputCodeWithTipsDialog(Context context, OnInputCodeListener onInputCodeListener) {
        super(context);
        this.onInputCodeListener = onInputCodeListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext()).view(R.layout.dialog_input_code_transfer).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(false)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final EditText editShowCode = dialog.getRootView().findViewById(R.id.edit_msg);
                        // The length check comes first, so a three-character entry such as 123 is
                        // rejected even though it is non-empty, while 1234 passes on to the
                        // emptiness check.
                        if (editShowCode.getText()!=null && editShowCode.getText().length() >= 4 && !StringUtil.isEmpty(EditUtil.getEditString(editShowCode))) {
                            onInputCodeListener.onConfirm(editShowCode.getText() != null ? editShowCode.getText() + "" : "");
                            editShowCode.setText("");
                            dialog.dismiss();
                        } else {
                            showToast("请输入验证码");
                        }
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInputCodeListener.onCancel();
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.fl_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).build();
    }

    /**
     * The tips view is looked up in the built dialog on every call, so this works at any time
     * after construction.
     */
    public void setTips(String tips) {
        ((TextView)getDialog().findViewById(R.id.tv_tips)).setText(tips);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnInputCodeListener {
        void onCancel();

        void onConfirm(String content);
    }
}
