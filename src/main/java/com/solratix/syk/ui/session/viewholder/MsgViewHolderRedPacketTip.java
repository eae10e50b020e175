/*
 * Renders a centered, bubble-less tip saying a red packet was claimed, and records claimed packets
 * in a preference store keyed by order number. bindContentView casts the message attachment and
 * sets the type label. When the current account is the receiver, or the sender in a one-to-one
 * chat, it marks that order as claimed. It then fills the name line with fixed text or an async
 * name lookup, or schedules the message for deletion when the tip concerns neither party. A click
 * opens the private or group envelope detail screen for the same order, guarded against fast
 * double clicks.
 */
package com.solratix.syk.ui.session.viewholder;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.radPacket.CheckGroupRedEnvelopeAct;
import com.solratix.syk.ui.radPacket.CheckPrivateRedEnvelopeAct;
import com.solratix.syk.ui.session.extension.RedPacketTipAttachment;
import com.solratix.syk.utils.MoreClickUtils;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velmero.core.common.tools.base.SharedPreferencesTool;

/**
 * 红包领取提示消息（居中）
 */
public class MsgViewHolderRedPacketTip extends MsgViewHolderBase {
    public MsgViewHolderRedPacketTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    TextView last;
    TextView name;
    TextView tvType;
    ImageView ivType;
    /**
     * Cached by bindContentView and reassigned in onItemClick, so it always reflects the message
     * currently held by this view holder.
     */
    RedPacketTipAttachment attachment;

    @Override
    public void inflateContentView() {
        // Ids are looked up in the layout returned by getContentResId.
        last = findViewById(R.id.tv_last);
        name = findViewById(R.id.tv_name);
        tvType = findViewById(R.id.tv_type);
        ivType = findViewById(R.id.iv_type);
    }

    @Override
    public void bindContentView() {
        // Assumes the attachment is a RedPacketTipAttachment; another type throws
        // ClassCastException here, outside the try below.
        attachment = (RedPacketTipAttachment) message.getAttachment();
        if (attachment.isU5pay()) {
            tvType.setText("零钱红包");
        } else {
            tvType.setText("红包");
        }

        ivType.setImageResource(R.drawable.redenvelope_small);
        // The "RedEnvelopeId" preference file maps each order number to a boolean claimed flag.
        SharedPreferencesTool sp1 = new SharedPreferencesTool(view.getContext(), "RedEnvelopeId");
        String redOrderNo = attachment.getRedOrderNo();
        //领取完后设置已领取
        Log.e("zxd", "领取redOrderNoNo" + redOrderNo);
        // The order is flagged when the current account received the packet, or sent it in a P2P
        // chat; a group sender whose packet someone else claims gets no flag.
        if (attachment.getReceiveAccid().equals(NimUIKit.getAccount())) {
            sp1.setParam(redOrderNo, true);

        } else if (attachment.getSendAccid().equals(NimUIKit.getAccount())&&message.getSessionType()== SessionTypeEnum.P2P) {
            sp1.setParam(redOrderNo, true);
        }

        // Any exception while filling the name or the last-claim line is only printed, leaving the
        // views as they were.
        try {
            if (attachment.getReceiveAccid().equals(NimUIKit.getAccount())) {
                if (attachment.getSendAccid().equals(NimUIKit.getAccount())) {
                    // Sender and receiver are both the current account, so no lookup is needed and
                    // the fixed text is formatted directly.
                    name.setText(String.format(name.getResources().getString(R.string.red_package_system_my_get), "自己"));
                } else {
                    // The lookup receives the sender id, the target view and the format string for
                    // the current account's own claim.
                    MyRongIMUtil.getInstance(context)
                            .getUserShowNameAsync(attachment.getSendAccid(), name,
                                    name.getResources().getString(R.string.red_package_system_my_get));
                }

            } else if (attachment.getSendAccid().equals(NimUIKit.getAccount())) {
                if (attachment.getReceiveAccid().equals(NimUIKit.getAccount())) {
                    name.setText(String.format(name.getResources().getString(R.string.red_package_system_my_get), "自己"));
                } else {
                    // The lookup receives the receiver id and the format string for someone
                    // claiming the current account's packet.
                    MyRongIMUtil.getInstance(context)
                            .getUserShowNameAsync(attachment.getReceiveAccid(), name,
                                    name.getResources().getString(R.string.red_package_system_other_get_my));
                }
            } else {
                //与自己无关的领取提示，延迟删除该消息
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // Runs 300 ms after binding, removing from local history a tip in which
                        // the current account is neither sender nor receiver.
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }
                }, 300);
            }
            // The last-claim line shows only when the current account sent the packet and the
            // attachment marks this claim as the last; every other case hides it.
            if (attachment.getSendAccid().equals(String.valueOf(NimUIKit.getAccount()))&&attachment.getIsLast()) {
                last.setVisibility(View.VISIBLE);
            } else {
                last.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowBubble() {
        // With the next two overrides, this draws the tip centered, without a bubble or an avatar.
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_receive_red_envelope;
    }


    @Override
    public void onItemClick() {
        // Re-read from the message so the click uses the currently bound attachment.
        attachment = (RedPacketTipAttachment) message.getAttachment();
        if (!MoreClickUtils.isFastDoubleClick()) {
        String redOrderNo = attachment.getRedOrderNo();
            // Session types other than P2P and Team do nothing on click.
            if (message.getSessionType() == SessionTypeEnum.P2P) {
            //查看单聊
            CheckPrivateRedEnvelopeAct.actionStart(view.getContext(), redOrderNo, attachment.isU5pay());
            } else if (message.getSessionType() == SessionTypeEnum.Team) {
                //查看群聊
                CheckGroupRedEnvelopeAct.actionStart(view.getContext(), redOrderNo, attachment.isU5pay());
            }
        }
    }


    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean onItemLongClick() {
        // Returns true without taking any action on a long press.
        return true;
    }

}
