/*
 * Shows a centred custom dialog with a call button and a cancel button. Each button dismisses the
 * dialog and then reports the tapped view to the listener, which decides what to do next. The
 * message text is set through setContent on the already built dialog.
 */
package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

/**
 * 充值客服电话：拨打或取消
 */
public class RechargeDialog extends XPBaseUtil {
    private final MyCustomDialog dialog;

    public RechargeDialog(Activity activity, final OnRechargeListener onRechargeListener) {
        super(activity);
        dialog = new MyCustomDialog.Builder(activity).view(R.layout.dialog_recharge).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(true)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onRechargeListener.onCall(v);
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onRechargeListener.onCancel(v);
                    }
                }).build();
    }

    /**
     * The message view is found again from the dialog's root on each call instead of being kept in
     * a field, so setContent works as soon as the constructor has returned.
     */
    public void setContent(String content) {
        ((TextView) dialog.getRootView().findViewById(R.id.tv_content)).setText(content);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnRechargeListener {
        void onCall(View view);

        void onCancel(View view);
    }
}
