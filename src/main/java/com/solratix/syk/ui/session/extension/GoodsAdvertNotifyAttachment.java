/*
 * Carries a product notice with six text fields: a title, a product name, text, two image links
 * and a detail link. The parser builds it for type 21 and fills it from the flat message object.
 * packData writes the same six keys back, and toJson adds the type.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

//商品评论通知
public class GoodsAdvertNotifyAttachment extends CustomAttachment {

    private String title;
    private String goodsName;
    private String advertContent;
    private String goodsImage;
    private String advertImage;
    private String detailUrl;
    /**
     * The key names are instance fields rather than static constants, so each object holds its own
     * copy; parseData and packData must use the same names for a round trip to keep every field.
     */
    private String KEY_TITLE="title";
    private String KEY_GOODS_NAME="goodsName";
    private String KEY_ADVERT_CONTENT="advertContent";
    private String KEY_GOODS_IMAGE="goodsImage";
    private String KEY_ADVERT_IMAGE="advertImage";
    private String KEY_DETAIL_URL="detailUrl";

    /**
     * Package-private, so only code in this package, such as the parser, can create one.
     */
    GoodsAdvertNotifyAttachment() {
        super(CustomAttachmentType.GoodsAdvertNotify);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each field reads as an empty string when its key is missing, so none is null after
        // parsing.
        this.title = data.optString(KEY_TITLE);
        this.goodsName = data.optString(KEY_GOODS_NAME);
        this.advertContent = data.optString(KEY_ADVERT_CONTENT);
        this.goodsImage = data.optString(KEY_GOODS_IMAGE);
        this.advertImage = data.optString(KEY_ADVERT_IMAGE);
        this.detailUrl = data.optString(KEY_DETAIL_URL);
    }

    @Override
    protected JSONObject packData() {
        // Null fields, as on an instance never parsed, are left out because put with a null value
        // removes the key.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TITLE, title);
            data.put(KEY_GOODS_NAME, goodsName);
            data.put(KEY_ADVERT_CONTENT, advertContent);
            data.put(KEY_GOODS_IMAGE, goodsImage);
            data.put(KEY_ADVERT_IMAGE, advertImage);
            data.put(KEY_DETAIL_URL, detailUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAdvertContent() {
        return advertContent;
    }

    public void setAdvertContent(String advertContent) {
        this.advertContent = advertContent;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
