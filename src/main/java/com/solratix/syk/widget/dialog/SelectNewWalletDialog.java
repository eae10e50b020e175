/*
 * Shows a bottom-anchored withdrawal-type menu with normal, directional and cancel rows,
 * forwarding taps to the listener passed to the constructor. Before calling the listener, the
 * normal row checks the wallet id stored in Preferences. Without one, it shows a toast and closes
 * without calling the listener. The dialog is built once in the constructor, and each row
 * dismisses it after handling.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SelectNewWalletDialog extends XPBaseUtil {
    /**
     * Assigned before initDialog; the handlers read it each time a row is tapped.
     */
    private OnSelectPhotoClickListener onSelectPhotoClickListener;
    private MyCustomDialog dialog;

    private View.OnClickListener onClickSaveListener;

    public SelectNewWalletDialog(Context context, OnSelectPhotoClickListener onSelectPhotoClickListener) {
        super(context);
        this.onSelectPhotoClickListener = onSelectPhotoClickListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_select_withdraw)
                .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .viewOnclick(R.id.ll_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TextUtils.isEmpty treats both null and an empty string as no wallet, so
                        // either case blocks the normal row.
                        if (TextUtils.isEmpty(Preferences.getWalletId())) {
                            // The listener is not called on this path; the user sees only the
                            // toast and the dialog closes.
                            showToast("请开通零钱钱包");
                            dialog.dismiss();
                        } else {
                            onSelectPhotoClickListener.onCamera(view);
                            dialog.dismiss();
                        }
                    }
                })
                .viewOnclick(R.id.ll_directional, new View.OnClickListener() {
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
                .isClickOutSide(true)
                .alpha(0.5f)
                .build();
    }

    public void setSaveShow(boolean show) {
        View vs = dialog.getRootView().findViewById(R.id.ll_save);
        if (show) {
            vs.setVisibility(View.VISIBLE);
        } else {
            vs.setVisibility(View.GONE);
        }
    }

    public void setOtherShow() {
        View vs1 = dialog.getRootView().findViewById(R.id.tv_camera);
        View vs2 = dialog.getRootView().findViewById(R.id.tv_photo);
        View vs3 = dialog.getRootView().findViewById(R.id.tv_save);
        vs1.setVisibility(View.GONE);
        vs2.setVisibility(View.GONE);
        vs3.setVisibility(View.VISIBLE);


    }

    public void setSaveListener(View.OnClickListener onClickSaveListener) {
        this.onClickSaveListener = onClickSaveListener;
    }

    /**
     * Shows the same instance each time; the dialog is not rebuilt, so visibility changes persist
     * between shows.
     */
    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * The names match the photo dialog's interface, but here onCamera serves the normal row,
     * onPhoto the directional row and onCancel the cancel row, as registered in initDialog.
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
