/*
 * Wraps a bottom-anchored MyCustomDialog built from the photo-selection layout. Taps on the
 * camera, photo and cancel rows go to the OnSelectPhotoClickListener given to the constructor, and
 * taps on the save row go to a listener stored by setSaveListener. The dialog is built once in the
 * constructor, so show, close and the visibility setters all act on that one instance. Each row
 * handler calls its callback first and then dismisses the dialog. The save row starts hidden until
 * setSaveShow(true) or setOtherShow reveals it.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SelectEmojiDialog extends XPBaseUtil {
    /**
     * Receives camera, photo and cancel taps; it is assigned before initDialog runs, and the
     * handlers read it at tap time.
     */
    private OnSelectPhotoClickListener onSelectPhotoClickListener;
    private MyCustomDialog dialog;

    /**
     * Save-row callback, assigned only through setSaveListener after construction; the save
     * handler reads this field when tapped, so a listener set later is still used.
     */
    private View.OnClickListener onClickSaveListener;

    public SelectEmojiDialog(Context context, OnSelectPhotoClickListener onSelectPhotoClickListener) {
        super(context);
        this.onSelectPhotoClickListener = onSelectPhotoClickListener;
        // Builds the dialog at once, so every other method can use the dialog field directly.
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
                        // still showing.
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
        // Hidden right after building, so a fresh dialog shows only camera, photo and cancel until
        // setSaveShow(true) or setOtherShow is called.
        dialog.getRootView().findViewById(R.id.ll_save).setVisibility(View.GONE);
    }

    /**
     * Toggles only the save row; camera and photo keep their current visibility, so after
     * setOtherShow a call with true leaves them hidden.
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
     * Switches to save-only mode: the camera and photo rows are removed and the save row shows.
     */
    public void setOtherShow() {
        // No method in this class makes the camera and photo rows visible again, so this mode
        // lasts for the life of this instance.
        View vs1 = dialog.getRootView().findViewById(R.id.ll_camera);
        View vs2 = dialog.getRootView().findViewById(R.id.ll_photo);
        View vs3 = dialog.getRootView().findViewById(R.id.ll_save);
        vs1.setVisibility(View.GONE);
        vs2.setVisibility(View.GONE);
        vs3.setVisibility(View.VISIBLE);


    }

    /**
     * Only stores the listener; it takes effect on the next save tap because the handler reads the
     * field then.
     */
    public void setSaveListener(View.OnClickListener onClickSaveListener) {
        this.onClickSaveListener = onClickSaveListener;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * Callbacks for the three fixed rows; each receives the tapped row view before the dialog
     * dismisses.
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
