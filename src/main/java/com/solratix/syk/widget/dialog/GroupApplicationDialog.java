/*
 * Builds a centered, dimmed dialog from the group application layout. The left button passes the
 * typed text to the listener, and the right button only notifies it; both then dismiss.
 * Construction builds the dialog first and only then looks up the text field and buttons in its
 * root view, so the click handlers, which run later, can read the field. A handler on the parent
 * container takes taps and does nothing with them.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class GroupApplicationDialog extends XPBaseUtil {

    private MyCustomDialog dialog;

    private OnGroupApplicationListener onGroupApplicationListener;

    Button btnConfirm, btnCancel;
    EditText editContent;

    public GroupApplicationDialog(Context context, OnGroupApplicationListener onGroupApplicationListener) {
        super(context);
        this.onGroupApplicationListener = onGroupApplicationListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext()).view(R.layout.dialog_group_application).gravity(MyCustomDialog.DialogGravity.CENTER)
                .viewOnclick(R.id.btn_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called and the dialog closed only when the field's text
                        // object is non-null. An empty entry still passes this check, so the
                        // listener may receive an empty string.
                        if (editContent.getText() != null) {
                            // Concatenating with an empty string turns the Editable into a plain
                            // String.
                            onGroupApplicationListener.onLeft(editContent.getText() + "");
                            dialog.dismiss();
                        }
                    }
                })
                .viewOnclick(R.id.btn_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGroupApplicationListener.onRight();
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .alpha(0.4f)
                .isClickOutSide(true).build();

        // These lookups must follow build(), because the root view exists only once the dialog is
        // built.
        editContent = dialog.getRootView().findViewById(R.id.edit_content);
        btnConfirm = dialog.getRootView().findViewById(R.id.btn_left);
        btnCancel = dialog.getRootView().findViewById(R.id.btn_right);
    }

    public void show() {
        dialog.show();
    }

    public Dialog getRootDialog() {
        return dialog;
    }

    public void close() {
        dialog.dismiss();
    }


    public interface OnGroupApplicationListener {

        void onLeft(String content);

        void onRight();
    }
}
