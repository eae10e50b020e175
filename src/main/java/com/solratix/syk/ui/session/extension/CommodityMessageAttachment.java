/*
 * Carries a shared product: text, an image, a detail link and a price, in the same flat JSON
 * layout as the other attachments, created by the parser for type 18.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 商品组件化分享
 * <p/>
 *
 */

public class CommodityMessageAttachment extends CustomAttachment {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_DETAIL_URL = "detailUrl";
    private static final String KEY_PRICE = "price";

    private String content = "";
    private String image = "";
    private String detailUrl = "";
    private double price = 0;

    public CommodityMessageAttachment() {
        // 18 must stay equal to CustomAttachmentType.CommodityInfo, or the packed type will not
        // route back to this class.
        super(18);
    }

    protected void parseData(JSONObject data) {
        this.content = data.optString(KEY_CONTENT);
        this.image = data.optString(KEY_IMAGE);
        this.detailUrl = data.optString(KEY_DETAIL_URL);
        // optDouble returns NaN for a missing or non-numeric price, unlike the 0 default.
        this.price = data.optDouble(KEY_PRICE);
    }

    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CONTENT, content);
            data.put(KEY_IMAGE, image);
            data.put(KEY_DETAIL_URL, detailUrl);
            // put rejects NaN and infinite doubles; the exception is printed and the object comes
            // back without a price key, with the other three keys already set.
            data.put(KEY_PRICE, price);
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
