/*
 * Shows a bottom-anchored share sheet with three actions (close, WeChat and in-app share). Each
 * action forwards the tapped view to OnShareDialogListener and then dismisses. The dialog is built
 * in the constructor, and callers show it through getDialog.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class ShareDialog extends XPBaseUtil {
    private MyCustomDialog dialog;
    /**
     * Must be non-null, because each handler calls it without a check.
     */
    private OnShareDialogListener onShareDialogListener;

    public ShareDialog(Context context, OnShareDialogListener onShareDialogListener) {
        super(context);
        this.onShareDialogListener = onShareDialogListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_share)
                .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .alpha(0.3f)
                .isClickOutSide(true)
                //退出
                .viewOnclick(R.id.ll_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback runs before dismissal, so the view passed in still belongs
                        // to the showing dialog.
                        onShareDialogListener.onCancel(view);
                        dialog.dismiss();
                    }
                })
                //微信
                .viewOnclick(R.id.ll_wxChat, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onShareDialogListener.onWeChat(view);
                        dialog.dismiss();
                    }
                })
                //app
                .viewOnclick(R.id.ll_app, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onShareDialogListener.onApp(view);
                        dialog.dismiss();
                    }
                })
                .build();

    }

    /**
     * Non-null after construction; the caller shows it.
     */
    public Dialog getDialog() {
        return dialog;
    }


    /**
     * Each callback receives the tapped view, so a caller can reach the view's context or
     * position.
     */
    public interface OnShareDialogListener {
        void onCancel(View view);

        void onWeChat(View view);

        void onApp(View view);
    }
}
