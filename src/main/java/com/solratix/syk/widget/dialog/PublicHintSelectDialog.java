/*
 * Builds a centred custom dialog four fifths of the screen wide, holding a message and a left and
 * a right button whose texts callers set after construction. Both button handlers dismiss first
 * and then pass the tapped view to the listener, so a listener that shows this dialog again or
 * opens another one does so after this one has closed. The three text views are looked up once
 * from the built dialog's root and kept in fields for the setters.
 */
package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

/**
 * 提示框: a text with a left and a right choice; either choice closes the dialog, then tells the listener.
 */
public class PublicHintSelectDialog extends XPBaseUtil {
    private final MyCustomDialog dialog;
    private final TextView tvContent, tvLeft, tvRight;

    public PublicHintSelectDialog(Activity activity, final OnPublicHintSelectListener listener) {
        super(activity);
        dialog = new MyCustomDialog.Builder(activity).view(R.layout.dialog_public_hint_select).gravity(MyCustomDialog.DialogGravity.CENTER)
                .setWidth(PixelsTools.getWidthPixels(activity) * 4 / 5)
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
        // The lookups need the built dialog, which is why they follow build() rather than sitting
        // in the builder chain.
        tvContent = dialog.getRootView().findViewById(R.id.tv_content);
        tvLeft = dialog.getRootView().findViewById(R.id.tv_left);
        tvRight = dialog.getRootView().findViewById(R.id.tv_right);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setLeftContent(String content) {
        tvLeft.setText(content);
    }

    public void setRightContent(String content) {
        tvRight.setText(content);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnPublicHintSelectListener {
        void onLeft(View view);

        void onRight(View view);
    }
}
