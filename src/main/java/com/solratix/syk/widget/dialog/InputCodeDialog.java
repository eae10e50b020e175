/*
 * Asks the user for a verification code in a centered, dimmed dialog that ignores outside taps,
 * and passes a non-empty entry to the listener. Confirm reads the edit field from the dialog's
 * root view at click time. It then either passes the text on, clears the field and dismisses, or
 * keeps the dialog open and shows a toast. Cancel notifies the listener before dismissing, while
 * the close area dismisses with no callback.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class InputCodeDialog extends XPBaseUtil {

    private MyCustomDialog dialog;
    private OnInputCodeListener onInputCodeListener;

    public InputCodeDialog(Context context,OnInputCodeListener onInputCodeListener) {
        super(context);
        this.onInputCodeListener = onInputCodeListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext()).view(R.layout.dialog_input_code).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(false)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final EditText editShowCode = dialog.getRootView().findViewById(R.id.edit_msg);
                        // Confirmation goes ahead only when StringUtil.isEmpty is false for the
                        // text EditUtil reads. Otherwise the dialog stays open so the user can try
                        // again.
                        if(editShowCode.getText()!=null && !StringUtil.isEmpty(EditUtil.getEditString(editShowCode))){
                            onInputCodeListener.onConfirm(editShowCode.getText()!=null?editShowCode.getText()+"":"");
                            // Clearing the field means a later show of the same instance starts
                            // with empty input.
                            editShowCode.setText("");
                            dialog.dismiss();
                        }else{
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
    public Dialog getDialog() {
        return dialog;
    }

    public interface OnInputCodeListener {
        void onCancel();
        void onConfirm(String content);
    }
}
