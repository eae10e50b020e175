package com.solratix.syk.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.widget.TextView;

import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.widget.MySpecificDialog;

/**
 * Base of the dialogs with MySpecificDialog's title and two buttons around a layout of their own, which
 * takes the place of the message. The dialog is built on first use, once the subclass is ready.
 */
public abstract class BaseSpecificDialog extends XPBaseUtil implements View.OnClickListener {
    private MySpecificDialog dialog;

    public BaseSpecificDialog(Context context) {
        super(context);
    }

    public abstract MySpecificDialog.Builder requestDialogBuilder();

    public abstract int requestLayoutId();

    public abstract void initDialogView(View view);

    public MySpecificDialog getDialog() {
        if (dialog == null) {
            dialog = requestDialogBuilder().buildDialog();
            TextView message = dialog.getTvMessage();
            ViewGroup parent = (ViewGroup) message.getParent();
            View view = LayoutInflater.from(getContext()).inflate(requestLayoutId(), parent, false);
            parent.addView(view, parent.indexOfChild(message) + 1);
            if (message.getText().length() == 0) {
                message.setVisibility(View.GONE);
            }
            initDialogView(view);
        }
        return dialog;
    }

    public void show() {
        getDialog().show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
