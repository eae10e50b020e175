/*
 * Carries a shop or order message: the text, an image, a detail link, the order status text, the
 * time, a lucky-draw flag with its link, and a reason. parseData reads each field from JSON, and
 * packData writes each back under the same key. Getters and setters give direct access. The
 * constructor has package access only.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

public class ShopMessageAttachment extends CustomAttachment {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_DETAIL_URL = "detailUrl";
    private static final String KEY_ORDER_STATUS_DESC = "orderStatusDesc";
    private static final String KEY_TIME = "time";
    private static final String KEY_IS_LUCKY_DRAW = "isLuckyDraw";
    private static final String KEY_LUCKY_DRAW_URL = "luckyDrawUrl";
    private static final String KEY_REASON = "reason";


    /**
     * The "" defaults hold only until parseData runs, and optString also returns "" for missing
     * keys.
     */
    private String content = "";
    private String image = "";
    private String detailUrl = "";
    /**
     * orderStatusDesc, time, luckyDrawUrl and reason start as null on a new instance. If packData
     * runs before they are set, put with a null value removes the key instead of writing it.
     */
    private String orderStatusDesc;
    private String time;
    private boolean isLuckyDraw;
    private String luckyDrawUrl;
    private String reason;


    /**
     * Package-private, so only classes in this package can create it directly. It passes 17 to
     * CustomAttachment.
     */
    ShopMessageAttachment() {
        super(17);
    }


    @Override
    protected void parseData(JSONObject data) {
        this.content = data.optString(KEY_CONTENT);
        this.image = data.optString(KEY_IMAGE);
        this.detailUrl = data.optString(KEY_DETAIL_URL);
        this.orderStatusDesc = data.optString(KEY_ORDER_STATUS_DESC);
        this.time = data.optString(KEY_TIME);
        // isLuckyDraw becomes false when the key is absent.
        this.isLuckyDraw = data.optBoolean(KEY_IS_LUCKY_DRAW);
        this.luckyDrawUrl = data.optString(KEY_LUCKY_DRAW_URL);
        this.reason = data.optString(KEY_REASON);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CONTENT, content);
            data.put(KEY_IMAGE, image);
            data.put(KEY_DETAIL_URL, detailUrl);
            data.put(KEY_ORDER_STATUS_DESC, orderStatusDesc);
            data.put(KEY_TIME, time);
            data.put(KEY_IS_LUCKY_DRAW, isLuckyDraw);
            data.put(KEY_LUCKY_DRAW_URL, luckyDrawUrl);
            // Keys are written in the same order parseData reads them. An exception here drops
            // only this key, since it is last in the try block.
            data.put(KEY_REASON, reason);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isLuckyDraw() {
        return isLuckyDraw;
    }

    public void setLuckyDraw(boolean luckyDraw) {
        isLuckyDraw = luckyDraw;
    }

    public String getLuckyDrawUrl() {
        return luckyDrawUrl;
    }

    public void setLuckyDrawUrl(String luckyDrawUrl) {
        this.luckyDrawUrl = luckyDrawUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
