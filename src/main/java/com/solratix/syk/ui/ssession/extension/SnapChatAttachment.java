package com.solratix.syk.ui.ssession.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * 阅后即焚消息: it builds itself from the whole payload, type included, and sends it back as it came.
 */
public class SnapChatAttachment implements MsgAttachment {
    private final JSONObject data;

    public SnapChatAttachment(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return data.toString();
    }
}
