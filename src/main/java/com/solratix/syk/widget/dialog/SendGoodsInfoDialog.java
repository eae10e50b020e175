/*
 * Builds a centered dialog that previews a goods item (picture and name) for the chosen chat
 * target and collects a message before sending. The constructor builds the dialog at once, and
 * setShowImage then fills the views in its root. Confirm hands the edit_msg text to
 * OnSendImageListener and cancel calls onCancel. Each path dismisses afterwards, and a tap on
 * ll_parent only dismisses.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.bean.GoodsInfoBean;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SendGoodsInfoDialog extends XPBaseUtil {
    private MyCustomDialog dialog;
    private OnSendImageListener onSendImageListener;

    public SendGoodsInfoDialog(Context context, OnSendImageListener onSendImageListener) {
        super(context);
        this.onSendImageListener = onSendImageListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_send_goods_info)
                .gravity(MyCustomDialog.DialogGravity.CENTER)
                .alpha(0.4f)
                .isClickOutSide(false)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText mEditText = (EditText) dialog.getRootView().findViewById(R.id.edit_msg);
                        // The listener may be null; in that case confirm only closes the dialog
                        // and the message is dropped.
                        if (onSendImageListener != null) {
                            // A null Editable becomes "", so the message is never null.
                            onSendImageListener.onConfirm(mEditText.getText() != null ? String.valueOf(mEditText.getText()) : "");
                        }
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSendImageListener != null) {
                            onSendImageListener.onCancel();
                        }
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes without calling either callback, so the caller hears neither
                        // onConfirm nor onCancel.
                        dialog.dismiss();
                    }
                })
                .build();

    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * bean must be non-null, because its picture URL and name are read directly. Example:
     * sessionType equal to SessionTypeEnum.P2P.getValue() loads headImg with loadImageAppUrl, and
     * any other session type uses loadImageAppGroupUrl.
     */
    public void setShowImage(int sessionType, String wallName, String headImg, GoodsInfoBean bean) {
        TextView mTvName = (TextView) dialog.getRootView().findViewById(R.id.tv_select_name);
        ImageView mImageView = (ImageView) dialog.getRootView().findViewById(R.id.iv_head);
        ImageView ivImg = (ImageView) dialog.getRootView().findViewById(R.id.iv_img);
        mTvName.setText(wallName);
        // Forced visible on each call, so the goods picture shows whatever state the layout
        // started in.
        ivImg.setVisibility(View.VISIBLE);
        GlideUtil.loadImage(getActivity(), bean.getPicUrl(), ivImg);
        TextView tvGoodsName=dialog.getRootView().findViewById(R.id.tv_goods_name);
        tvGoodsName.setText(bean.getName());
        if (sessionType == SessionTypeEnum.P2P.getValue()) {
            GlideUtil.loadImageAppUrl(getContext(), headImg, mImageView);
        } else {
            GlideUtil.loadImageAppGroupUrl(getContext(), headImg, mImageView);
        }
    }

    public interface OnSendImageListener {
        void onCancel();

        void onConfirm(String msg);
    }
}
