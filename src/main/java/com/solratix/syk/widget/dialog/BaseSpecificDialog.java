package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.widget.MySpecificDialog;

/**
 * Base of the prompt dialogs (title and buttons from requestDialogBuilder) that hold a layout of
 * their own below the message; the layout is handed to initDialogView while the constructor runs.
 */
public abstract class BaseSpecificDialog extends XPBaseUtil implements View.OnClickListener {
    private final MySpecificDialog dialog;

    public BaseSpecificDialog(Context context) {
        super(context);
        dialog = requestDialogBuilder().buildDialog();
        TextView message = dialog.getTvMessage();
        if (TextUtils.isEmpty(message.getText())) {
            message.setVisibility(View.GONE);
        }
        ViewGroup parent = (ViewGroup) message.getParent();
        View view = LayoutInflater.from(context).inflate(requestLayoutId(), parent, false);
        parent.addView(view, parent.indexOfChild(message) + 1);
        initDialogView(view);
    }

    public abstract MySpecificDialog.Builder requestDialogBuilder();

    public abstract int requestLayoutId();

    public abstract void initDialogView(View view);

    public MySpecificDialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
