/*
 * Holds a title, text, send time and link for a custom message, and converts them to and from its
 * JSON payload under four keys.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 靓号链接: a title, a text, the time it was sent and the page it links to.
 */
public class LiangHaoAttachment extends CustomAttachment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TIME = "time";
    private static final String KEY_URL = "url";

    private String title;
    private String content;
    private long time;
    private String url;

    public LiangHaoAttachment() {
        super(CustomAttachmentType.LiangHao);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing text keys read as empty strings, and a missing or non-numeric time reads as 0.
        title = data.optString(KEY_TITLE);
        content = data.optString(KEY_CONTENT);
        time = data.optLong(KEY_TIME);
        url = data.optString(KEY_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The same keys are written back, with null strings dropped by put and the time sent as a
        // long. A parse after a pack therefore keeps every value that was set.
        try {
            data.put(KEY_TITLE, title);
            data.put(KEY_CONTENT, content);
            data.put(KEY_TIME, time);
            data.put(KEY_URL, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
