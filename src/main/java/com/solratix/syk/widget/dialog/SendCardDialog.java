/*
 * Builds a centered dialog that previews a card and collects an optional leave message, then
 * reports the user's choice through OnSendCardListener. The constructor stores the listener and
 * builds the dialog straight away, so every setShowInfo overload can look up views in the already
 * inflated root. Callers fill the preview with one setShowInfo overload and show the Dialog
 * returned by getDialog. Confirm passes the edit_msg text to onConfirm, cancel calls onCancel, and
 * each then dismisses.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SendCardDialog extends XPBaseUtil {
    /**
     * Built once in initDialog; every view lookup in this class goes through its root view.
     */
    private MyCustomDialog dialog;
    private OnSendCardListener onSendCardListener;

    public SendCardDialog(Context context, OnSendCardListener onSendCardListener) {
        super(context);
        this.onSendCardListener = onSendCardListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_send_card)
                .gravity(MyCustomDialog.DialogGravity.CENTER)
                .alpha(0.4f)
                .isClickOutSide(true)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The EditText is looked up on each click instead of being cached, so the
                        // text read is whatever is in the box at confirm time.
                        EditText mEditText = (EditText) dialog.getRootView().findViewById(R.id.edit_msg);
                        // A null Editable becomes "", so onConfirm always receives a non-null
                        // string, possibly empty.
                        onSendCardListener.onConfirm(mEditText.getText() != null ? String.valueOf(mEditText.getText()) : "");
                        // The listener runs before dismissal, so it can still read the dialog's
                        // views during the callback.
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSendCardListener.onCancel();
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .build();

    }

    /**
     * Non-null once the constructor returns; the caller shows and dismisses it through this
     * reference.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Fills the selected name, the card name and the avatar. Example: sessionType equal to
     * SelectUsersAct.SEND_CARD_USERS loads headImg with loadImageAppUrl, and any other value such
     * as a group session falls to loadImageAppGroupUrl.
     */
    public void setShowInfo(int sessionType, String wallName, String headImg, String nickName) {
        TextView mTvName = (TextView) dialog.getRootView().findViewById(R.id.tv_select_name);
        TextView mTvCardName = (TextView) dialog.getRootView().findViewById(R.id.tv_card_name);
        ImageView mImageView = (ImageView) dialog.getRootView().findViewById(R.id.iv_head);
        mTvName.setText(wallName);
        mTvCardName.setText(nickName);
        // SEND_CARD_USERS selects loadImageAppUrl; every other value uses the group loader.
        if (sessionType == SelectUsersAct.SEND_CARD_USERS) {
            GlideUtil.loadImageAppUrl(getContext(), headImg, mImageView);
        } else {
            GlideUtil.loadImageAppGroupUrl(getContext(), headImg, mImageView);
        }
    }

    /**
     * Card variant with a title: nickName goes to tv_card_title and intro to tv_card_name. The
     * avatar always uses loadImageAppUrl whatever the session. Title visibility is not touched, so
     * it keeps whatever state the layout or an earlier call left.
     */
    public void setShowInfo(String wallName, String headImg, String nickName, String intro) {
        TextView mTvName = (TextView) dialog.getRootView().findViewById(R.id.tv_select_name);
        TextView mTvCardTitle = (TextView) dialog.getRootView().findViewById(R.id.tv_card_title);
        TextView mTvCardName = (TextView) dialog.getRootView().findViewById(R.id.tv_card_name);
        ImageView mImageView = (ImageView) dialog.getRootView().findViewById(R.id.iv_head);
        mTvName.setText(wallName);
        mTvCardTitle.setText(nickName);
        mTvCardName.setText(intro);
        GlideUtil.loadImageAppUrl(getContext(), headImg, mImageView);
    }

    /**
     * Same filling as the four-argument overload, plus a visibility rule for the title. Example:
     * isAssistanceData true shows tv_card_title; false sets it GONE, which also removes the space
     * it takes in the layout.
     */
    public void setShowInfo(String wallName, String headImg, String nickName, String intro, boolean isAssistanceData) {
        TextView mTvName = (TextView) dialog.getRootView().findViewById(R.id.tv_select_name);
        TextView mTvCardTitle = (TextView) dialog.getRootView().findViewById(R.id.tv_card_title);
        TextView mTvCardName = (TextView) dialog.getRootView().findViewById(R.id.tv_card_name);
        ImageView mImageView = (ImageView) dialog.getRootView().findViewById(R.id.iv_head);
        mTvName.setText(wallName);
        mTvCardTitle.setText(nickName);
        mTvCardName.setText(intro);
        GlideUtil.loadImageAppUrl(getContext(), headImg, mImageView);
        if(isAssistanceData) {
            mTvCardTitle.setVisibility(View.VISIBLE);
        } else {
            mTvCardTitle.setVisibility(View.GONE);
        }
    }

    /**
     * onConfirm gets the leave message, or "" when the box was empty.
     */
    public interface OnSendCardListener {
        void onCancel();

        void onConfirm(String leaveMsg);
    }
}
