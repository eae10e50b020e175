/*
 * Fallback for types the parser does not know: it keeps the received object as text and turns it
 * back into JSON when packed.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 默认的自定义消息附件，只是解析和封装json
 * <p/>
 */

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.toString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            // Returns null when content is null or is not valid JSON.
            data = new JSONObject(this.content);
        } catch (Exception e) {
        }
        return data;
    }

    public String getContent() {
        return content;
    }
}
