/*
 * Centred note dialog, dimmed at 0.4 and not closed by outside taps. Confirm passes the text to
 * the callback when one is set and then closes; cancel just closes. The callback is read at click
 * time, so setRequestCallBack may come after construction but must come before confirm for the
 * note to arrive.
 */
package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

/**
 * 添加转账说明: confirm hands the typed note (maybe empty) to the callback as a String.
 */
public class AddTransferRemarkDialog extends XPBaseUtil {
    private final MyCustomDialog dialog;
    private RequestCallBack requestCallBack;

    public AddTransferRemarkDialog(Activity activity) {
        super(activity);
        dialog = new MyCustomDialog.Builder(activity).view(R.layout.dialog_add_transfer_remark).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(false)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog is read when the button is tapped, by which time the constructor
                        // has assigned it; the field is looked up then, so the text is whatever
                        // was typed.
                        EditText editMsg = dialog.getRootView().findViewById(R.id.edit_msg);
                        if (requestCallBack != null) {
                            requestCallBack.success(EditUtil.getEditString(editMsg));
                        }
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).build();
    }

    public void setRequestCallBack(RequestCallBack requestCallBack) {
        this.requestCallBack = requestCallBack;
    }

    public void show() {
        dialog.show();
    }
}
