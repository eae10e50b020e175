/*
 * Holds the name and id of a user who is not a friend, and converts them to and from the message's
 * JSON payload.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 陌生人消息提示: the name and id of the user who is not a friend.
 */
public class NotFriendTipAttachment extends CustomAttachment {
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_ID = "userId";

    private String name;
    private String userId;

    public NotFriendTipAttachment() {
        super(CustomAttachmentType.NotFriendTip);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys read as empty strings. packData writes the same two keys and leaves out any
        // that are still null.
        name = data.optString(KEY_NAME);
        userId = data.optString(KEY_USER_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_NAME, name);
            data.put(KEY_USER_ID, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
