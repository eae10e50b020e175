/*
 * Shows a bottom-anchored red-packet type menu with lucky, normal, directional and cancel rows.
 * Each row forwards to the matching OnSelectPhotoClickListener method and then dismisses. The
 * dialog is built once in the constructor. setIsNewWallet relabels the three type rows on that
 * instance by switching between two fixed label sets, and the labels persist across show and close
 * until it is called again.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SelectRedPacketDialog extends XPBaseUtil {
    /**
     * Assigned before initDialog; each of the four row handlers reads it at tap time.
     */
    private OnSelectPhotoClickListener onSelectPhotoClickListener;
    private MyCustomDialog dialog;

    private View.OnClickListener onClickSaveListener;

    public SelectRedPacketDialog(Context context, OnSelectPhotoClickListener onSelectPhotoClickListener) {
        super(context);
        this.onSelectPhotoClickListener = onSelectPhotoClickListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_select_redpacket)
                .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .viewOnclick(R.id.ll_lucky, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view passed is the tapped row container, not the text label inside
                        // it.
                        onSelectPhotoClickListener.onLucky(view);
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectPhotoClickListener.onNormal(view);
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_directional, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectPhotoClickListener.onDirectional(view);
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

    /**
     * Looks up the text views inside the three type rows by id; the cancel row is left unchanged.
     */
    public void setIsNewWallet(boolean isNewWallet) {
        TextView lucky, normal, directional;
        lucky = (TextView) dialog.findViewById(R.id.tv_lucky);
        normal = (TextView) dialog.findViewById(R.id.tv_normal);
        directional = (TextView) dialog.findViewById(R.id.tv_directional);
        if (isNewWallet) {
            // Both branches set every one of the three labels, so each call fully replaces the
            // previous set and the rows never show a mix.
            lucky.setText("手气零钱红包");
            normal.setText("普通零钱红包");
            directional.setText("专属零钱红包");
        } else {
            lucky.setText("手气红包");
            normal.setText("普通红包");
            directional.setText("专属红包");
        }
    }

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
     * Reuses the photo interface name but declares red-packet callbacks: one per type row plus
     * cancel.
     */
    public interface OnSelectPhotoClickListener {

        /**
         * 取消
         */
        void onCancel(View view);

        /**
         * 手气红包
         */
        void onLucky(View view);

        /**
         * 普通红包
         */
        void onNormal(View view);

        /**
         * 专属红包
         */
        void onDirectional(View view);
    }
}
