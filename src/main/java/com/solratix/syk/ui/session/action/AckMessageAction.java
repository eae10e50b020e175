/*
 * Input-panel action that sends a team text message flagged for read receipts. onClick blocks
 * teams over 100 members with a toast, otherwise opens SendAckMsgActivity; onActivityResult builds
 * the message from the returned "extra_content" and sends it.
 */
package com.solratix.syk.ui.session.action;

import android.content.Intent;

import com.solratix.syk.R;
import com.solratix.syk.ui.session.activity.SendAckMsgActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 已读回执发送消息
 */
public class AckMessageAction extends BaseAction {

    public AckMessageAction() {
        super(R.drawable.message_plus_ack_selector, R.string.input_panel_ack_msg);
    }

    @Override
    public void onClick() {
        Team team = TeamDataCache.getInstance().getTeamById(getContainer().account);
        // An uncached team (null) passes through; exactly 100 members is still allowed.
        if (team != null && team.getMemberCount() > 100) {
            ToastHelper.showToast(getContainer().activity, "已读回执适用于小于100人的群");
            return;
        }

        SendAckMsgActivity.startActivity(getContainer().activity, getContainer().account,makeRequestCode(8));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8) {
            String content = data.getStringExtra("extra_content");
            IMMessage msg = MessageBuilder.createTextMessage(getContainer().account, SessionTypeEnum.Team, content);
            // Marks the message as needing read receipts before it is sent; the session type is
            // always Team.
            msg.setMsgAck();
            sendMessage(msg);
        }
    }
}
