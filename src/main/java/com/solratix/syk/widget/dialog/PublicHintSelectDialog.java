package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

/**
 * 提示选择: a message with a left and a right button; either closes the dialog, then tells the listener.
 */
public class PublicHintSelectDialog extends XPBaseUtil {
    private final MyCustomDialog dialog;

    public PublicHintSelectDialog(Activity activity, final OnPublicHintSelectListener listener) {
        super(activity);
        dialog = new MyCustomDialog.Builder(activity).view(R.layout.dialog_public_hint_select).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(true)
                .viewOnclick(R.id.tv_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onLeft(v);
                    }
                })
                .viewOnclick(R.id.tv_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onRight(v);
                    }
                }).build();
    }

    public void setContent(String content) {
        ((TextView) dialog.getRootView().findViewById(R.id.tv_content)).setText(content);
    }

    public void setLeftContent(String content) {
        ((TextView) dialog.getRootView().findViewById(R.id.tv_left)).setText(content);
    }

    public void setRightContent(String content) {
        ((TextView) dialog.getRootView().findViewById(R.id.tv_right)).setText(content);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnPublicHintSelectListener {
        void onLeft(View view);

        void onRight(View view);
    }
}
