/*
 * Carries a system notice with a subtitle, a title, a time, an image and an id, all kept as
 * strings. The parser creates it for type 14. parseData reads the five keys from the flat message
 * object, and packData writes them back before toJson adds the type.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 系统消息
 * <p/>
 */

public class NewSystemAttachment extends CustomAttachment {
    private static final String KEY_SUBTITLE = "subtitle";//显示内容
    private static final String KEY_TITLE = "title";//大标题
    private static final String KEY_TIME = "time";//时间
    private static final String KEY_IMAGE = "image";//图片
    /**
     * id is a string here, so a numeric id in the JSON is read as its text, for example 42
     * becoming "42", and it is packed back as a string.
     */
    private static final String KEY_ID = "id";//消息id


    private String subtitle;    //显示内容
    private String title;   //大标题
    private String time;
    private String image;
    private String id;



    public NewSystemAttachment() {
        super(CustomAttachmentType.NewSYSTEM);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.subtitle = data.optString(KEY_SUBTITLE);
        this.title = data.optString(KEY_TITLE);
        this.time = data.optString(KEY_TIME);
        this.image = data.optString(KEY_IMAGE);
        this.id = data.optString(KEY_ID);

    }

    @Override
    protected JSONObject packData() {
        // put drops null fields; after parseData none is null, because optString turns a missing
        // key into an empty string.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_SUBTITLE, subtitle);
            data.put(KEY_TITLE, title);
            data.put(KEY_TIME, time);
            data.put(KEY_IMAGE, image);
            data.put(KEY_ID, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
