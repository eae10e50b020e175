/*
 * A full-width dialog at the bottom of the screen with a 0.4 background alpha, offering text,
 * camera and photo choices plus a cancel row. Every tap closes the dialog first and then calls the
 * matching listener method, if a listener has been set.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class ReleaseDynamicsDialog extends BaseCustomDialog {

    private ReleaseDynamicsListener releaseDynamicsListener;

    public ReleaseDynamicsDialog(Context context) {
        super(context);
    }

    @Override
    public void initDialogView(View view) {
        // All four rows send their taps to this dialog's onClick.
        view.findViewById(R.id.ll_text).setOnClickListener(this);
        view.findViewById(R.id.ll_camera).setOnClickListener(this);
        view.findViewById(R.id.ll_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before dispatch, so the ll_no row, which has no case below, simply
        // dismisses it.
        dismiss();
        switch (v.getId()) {
            case R.id.ll_text:
                // A listener is optional; without one each choice only closes the dialog.
                if (null != releaseDynamicsListener) {
                    releaseDynamicsListener.text();
                }
                break;
            case R.id.ll_camera:
                if (null != releaseDynamicsListener) {
                    releaseDynamicsListener.takePhoto();
                }
                break;
            case R.id.ll_photo:
                if (null != releaseDynamicsListener) {
                    releaseDynamicsListener.choosePhoto();
                }
                break;
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_release_dynamics;
    }

    @Override
    public int requestDialogWidth() {
        return PixelsTools.getWidthPixels(getContext());
    }

    @Override
    public MyCustomDialog.DialogGravity requestDialogGravity() {
        return MyCustomDialog.DialogGravity.CENTER_BOTTOM;
    }

    @Override
    public float requestDialogBgAlpha() {
        return 0.4f;
    }

    /**
     * It can be set or replaced at any time, because onClick reads it at tap time.
     */
    public void setReleaseDynamicsListener(ReleaseDynamicsListener releaseDynamicsListener) {
        this.releaseDynamicsListener = releaseDynamicsListener;
    }

    public interface ReleaseDynamicsListener {
        void text();
        void takePhoto();
        void choosePhoto();
    }

}
