package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * Keeps its payload as it came; the chat list only tells it apart by its class.
 */
public class MultiRetweetAttachment extends CustomAttachment {
    private JSONObject data = new JSONObject();

    public MultiRetweetAttachment() {
        super(CustomAttachmentType.MultiRetweet);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
