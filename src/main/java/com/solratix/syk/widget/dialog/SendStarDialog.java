/*
 * Builds a centered dialog that previews one stored item for a chat target and forwards it on
 * confirm. setShowInfo picks the preview by type: 1 is a title text, 2 an image, 4 a video
 * thumbnail with play overlay, 5 a GIF and 6 a titled chat-records block. It also caches the item
 * fields, which confirm later passes back with batchBean. Each constructor sets one of the two
 * listener types and leaves the other null, which decides the confirm signature. setShowImage
 * shows any image source without caching anything.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solratix.syk.R;
import com.solratix.syk.bean.StarListBean;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SendStarDialog extends XPBaseUtil {
    private MyCustomDialog dialog;
    private OnSendCardListener onSendCardListener;
    private OnSendImageListener onSendImageListener;
    /**
     * type through md5 are cached by setShowInfo and passed unchanged to
     * OnSendCardListener.onConfirm. They stay at 0 or null if only setShowImage was called.
     */
    private int type;
    private String content;
    private String videoThumb;
    private int duration;
    private int width;
    private int height;
    private String md5;
    /**
     * Passed through as is to OnSendCardListener.onConfirm; it is null unless setBatchBean ran
     * first.
     */
    private StarListBean batchBean;

    public void setBatchBean(StarListBean batchBean) {
        this.batchBean = batchBean;
    }

    /**
     * Use this form when the caller needs the full item fields back on confirm;
     * onSendImageListener stays null.
     */
    public SendStarDialog(Context context, OnSendCardListener onSendCardListener) {
        super(context);
        this.onSendCardListener = onSendCardListener;
        initDialog();
    }

    /**
     * Use this form when only the leave message matters; onSendCardListener stays null.
     */
    public SendStarDialog(Context context, OnSendImageListener onSendImageListener) {
        super(context);
        this.onSendImageListener = onSendImageListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_send_star)
                .gravity(MyCustomDialog.DialogGravity.CENTER)
                .alpha(0.4f)
                .isClickOutSide(false)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText mEditText = (EditText) dialog.getRootView().findViewById(R.id.edit_msg);
                        // Both listeners are checked on their own. With the shown constructors
                        // only one is non-null, so exactly one onConfirm fires.
                        if (onSendCardListener != null) {
                            // The cached fields are read at click time, so a later setShowInfo
                            // call changes what gets sent.
                            onSendCardListener.onConfirm(mEditText.getText() != null ? String.valueOf(mEditText.getText()) : "", type, content, videoThumb, duration, width, height, md5, batchBean);
                        }
                        if (onSendImageListener != null) {
                            onSendImageListener.onConfirm(mEditText.getText() != null ? String.valueOf(mEditText.getText()) : "");
                        }
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel follows the same rule: only the listener set by the constructor
                        // is notified.
                        if (onSendCardListener != null) {
                            onSendCardListener.onCancel();
                        }
                        if (onSendImageListener != null) {
                            onSendImageListener.onCancel();
                        }
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on ll_parent closes the dialog without calling either listener.
                        dialog.dismiss();
                    }
                })
                .build();

    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Image-only preview. It hides the chat-records block, shows the image card without the play
     * overlay and loads o, which may be any source GlideUtil.loadImage accepts. The cached fields
     * are not updated, so a card listener would receive earlier or default values.
     */
    public void setShowImage(int sessionType, String wallName, String headImg, Object o) {
        TextView mTvName = (TextView) dialog.getRootView().findViewById(R.id.tv_select_name);
        ImageView mImageView = (ImageView) dialog.getRootView().findViewById(R.id.iv_head);
        LinearLayout ll_chat_records = dialog.getRootView().findViewById(R.id.ll_chat_records);
        CardView cv_img = dialog.getRootView().findViewById(R.id.cv_img);
        ImageView iv_img = dialog.getRootView().findViewById(R.id.iv_img);
        ImageView iv_play_shadow = dialog.getRootView().findViewById(R.id.iv_play_shadow);
        ImageView iv_play = dialog.getRootView().findViewById(R.id.iv_play);
        mTvName.setText(wallName);
        ll_chat_records.setVisibility(View.GONE);
        cv_img.setVisibility(View.VISIBLE);
        iv_img.setVisibility(View.VISIBLE);
        iv_play_shadow.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        GlideUtil.loadImage(getActivity(), o, iv_img);
        if (sessionType == SessionTypeEnum.P2P.getValue()) {
            GlideUtil.loadImageAppUrl(getContext(), headImg, mImageView);
        } else {
            GlideUtil.loadImageAppGroupUrl(getContext(), headImg, mImageView);
        }
    }

    /**
     * Each case sets the visibility of every view it depends on, so calling this again with
     * another type does not leave stale parts showing. Example: type 4 shows the videoThumb frame
     * with play shadow and icon, and content is not displayed. Any type without a case, such as 3,
     * changes no visibility and only updates the name and avatar.
     */
    public void setShowInfo(int type, int sessionType, String wallName, String headImg, String content, String videoThumb, int duration, int width, int height, String md5) {
        TextView mTvName = (TextView) dialog.getRootView().findViewById(R.id.tv_select_name);
        ImageView mImageView = (ImageView) dialog.getRootView().findViewById(R.id.iv_head);
        LinearLayout ll_chat_records = dialog.getRootView().findViewById(R.id.ll_chat_records);
        TextView tv_chat_records = dialog.getRootView().findViewById(R.id.tv_chat_records);
        TextView tv_title = dialog.getRootView().findViewById(R.id.tv_title);
        CardView card_img = dialog.getRootView().findViewById(R.id.cv_img);
        ImageView iv_img = dialog.getRootView().findViewById(R.id.iv_img);
        ImageView iv_play_shadow = dialog.getRootView().findViewById(R.id.iv_play_shadow);
        ImageView iv_play = dialog.getRootView().findViewById(R.id.iv_play);
        mTvName.setText(wallName);
        switch (type) {
            // Text item: content appears as tv_title inside the chat-records block, with the
            // chat-records label hidden.
            case 1:
                ll_chat_records.setVisibility(View.VISIBLE);
                tv_chat_records.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                card_img.setVisibility(View.GONE);
                tv_title.setText(content);
                break;
            // content is used here as the image source.
            case 2:
                ll_chat_records.setVisibility(View.GONE);
                card_img.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.VISIBLE);
                iv_play_shadow.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                GlideUtil.loadImage(getActivity(), content, iv_img);
                break;
            case 4:
                ll_chat_records.setVisibility(View.GONE);
                card_img.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.VISIBLE);
                iv_play_shadow.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
                // Only the thumbnail is loaded. duration, width and height are just cached for the
                // confirm callback.
                GlideUtil.loadImageAppUrlBG(getActivity(), videoThumb, iv_img);
                break;
            case 5:
                ll_chat_records.setVisibility(View.GONE);
                card_img.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.VISIBLE);
                iv_play_shadow.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                // content is loaded through the GIF loader so it animates.
                GlideUtil.loadGifAppUrlBG(getActivity(), content, iv_img);
                break;
            case 6:
                // Same as type 1, except that the chat-records label is also shown above the
                // title.
                ll_chat_records.setVisibility(View.VISIBLE);
                tv_chat_records.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                card_img.setVisibility(View.GONE);
                tv_title.setText(content);
                break;
            default:
                break;
        }
        // Example: sessionType equal to SessionTypeEnum.P2P.getValue() uses loadImageAppUrl, and
        // any other value uses loadImageAppGroupUrl.
        if (sessionType == SessionTypeEnum.P2P.getValue()) {
            GlideUtil.loadImageAppUrl(getContext(), headImg, mImageView);
        } else {
            GlideUtil.loadImageAppGroupUrl(getContext(), headImg, mImageView);
        }
        // The values are stored for every type, even one without a case, so confirm always echoes
        // exactly what was last passed here.
        this.duration = duration;
        this.videoThumb = videoThumb;
        this.content = content;
        this.type = type;
        this.width = width;
        this.height = height;
        this.md5 = md5;
    }

    public interface OnSendImageListener {
        void onCancel();

        void onConfirm(String leaveMsg);
    }

    public interface OnSendCardListener {
        void onCancel();

        void onConfirm(String leaveMsg, int detType, String content, String videoThumb, int duration, int width, int height, String md5, StarListBean starListBean);
    }
}
