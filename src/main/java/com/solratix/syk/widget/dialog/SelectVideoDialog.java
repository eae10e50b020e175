/*
 * Shows a bottom-anchored video-source menu with camera, photo and cancel rows. Each row calls the
 * matching OnSelectVideoClickListener method and then dismisses. The dialog is built once in the
 * constructor, and getDialog returns that same instance as a plain Dialog, alongside show and
 * close.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SelectVideoDialog extends XPBaseUtil {
    /**
     * Assigned before initDialog runs; the click handlers read it on each tap.
     */
    private OnSelectVideoClickListener onSelectVideoClickListener;
    private MyCustomDialog dialog;

    public SelectVideoDialog(Context context, OnSelectVideoClickListener onSelectVideoClickListener) {
        super(context);
        this.onSelectVideoClickListener = onSelectVideoClickListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_select_video)
                .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .viewOnclick(R.id.tv_camera, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectVideoClickListener.onCamera(view);
                        // Callback first, then dismiss, so the handler runs while the dialog is
                        // still open.
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.tv_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectVideoClickListener.onPhoto(view);
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectVideoClickListener.onCancel(view);
                        dialog.dismiss();
                    }
                })
                .isClickOutSide(true)
                .alpha(0.5f)
                .build();
    }

    /**
     * Returns the same instance that show and close use, so changes made through it apply to this
     * dialog.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * Each method receives the tapped row view, and the dialog is dismissed after the call
     * returns.
     */
    public interface OnSelectVideoClickListener {

        /**
         * 摄像机
         */
        void onCamera(View view);

        /**
         * 照片
         */
        void onPhoto(View view);

        /**
         * 取消
         */
        void onCancel(View view);
    }
}
