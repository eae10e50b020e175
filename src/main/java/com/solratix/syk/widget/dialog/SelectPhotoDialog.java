/*
 * Shows a bottom-anchored photo-source menu with camera, photo, cancel and save rows. The first
 * three forward to the OnSelectPhotoClickListener passed to the constructor, and the save row
 * forwards to a listener set through setSaveListener. The dialog is built once in the constructor
 * and reused by show and close. Each row handler runs its callback and then dismisses. Unlike
 * SelectEmojiDialog on the same layout, the save row is not hidden after building, so its first
 * visibility comes from the layout; setSaveShow and setOtherShow change it afterward.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SelectPhotoDialog extends XPBaseUtil {
    /**
     * Assigned before initDialog; the three row handlers read it at tap time.
     */
    private OnSelectPhotoClickListener onSelectPhotoClickListener;
    private MyCustomDialog dialog;

    /**
     * Read by the save row when tapped, so it can be set at any time after construction.
     */
    private View.OnClickListener onClickSaveListener;

    public SelectPhotoDialog(Context context, OnSelectPhotoClickListener onSelectPhotoClickListener) {
        super(context);
        this.onSelectPhotoClickListener = onSelectPhotoClickListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_select_photo)
                .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .viewOnclick(R.id.ll_camera, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectPhotoClickListener.onCamera(view);
                        // Dismissal follows the callback, so the callback runs while the dialog is
                        // still open.
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectPhotoClickListener.onPhoto(view);
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectPhotoClickListener.onCancel(view);
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickSaveListener.onClick(view);
                        dialog.dismiss();
                    }
                })
                .isClickOutSide(true)
                .alpha(0.5f)
                .build();
    }

    /**
     * Affects only the save row; camera and photo keep their current visibility.
     */
    public void setSaveShow(boolean show) {
        View vs = dialog.getRootView().findViewById(R.id.ll_save);
        if (show) {
            vs.setVisibility(View.VISIBLE);
        } else {
            vs.setVisibility(View.GONE);
        }
    }

    /**
     * One-way switch to save-only mode: nothing in this class makes the camera and photo rows
     * visible again.
     */
    public void setOtherShow() {
        View vs1 = dialog.getRootView().findViewById(R.id.ll_camera);
        View vs2 = dialog.getRootView().findViewById(R.id.ll_photo);
        View vs3 = dialog.getRootView().findViewById(R.id.ll_save);

        vs1.setVisibility(View.GONE);
        vs2.setVisibility(View.GONE);
        vs3.setVisibility(View.VISIBLE);
    }

    public void setSaveListener(View.OnClickListener onClickSaveListener) {
        this.onClickSaveListener = onClickSaveListener;
    }

    /**
     * Reuses the single built dialog, so earlier visibility changes carry over.
     */
    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * Each method gets the tapped row view; the dialog is dismissed right after the call returns.
     */
    public interface OnSelectPhotoClickListener {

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
