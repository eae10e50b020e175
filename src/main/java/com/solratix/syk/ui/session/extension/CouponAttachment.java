/*
 * Holds a coupon's id, name, description, discount, validity times, and sending and receiving
 * accounts. It converts them to and from a custom message's JSON payload under the same eight
 * keys.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 优惠券: a coupon given by one user to another.
 */
public class CouponAttachment extends CustomAttachment {
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESC = "desc";
    private static final String KEY_DISCOUNT = "discount";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_ACCID_SEND = "accid_send";
    private static final String KEY_ACCID_RECEIVE = "accid_receive";

    private int id;
    private String name;
    private String desc;
    private double discount;
    private String startTime;
    private String endTime;
    private String accid_send;
    private String accid_receive;

    public CouponAttachment() {
        super(CustomAttachmentType.Coupon);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys give defaults rather than errors: 0 for id and an empty string for the text
        // fields. discount also gets 0, both when its key is missing and when its value is not a
        // number.
        id = data.optInt(KEY_ID);
        name = data.optString(KEY_NAME);
        desc = data.optString(KEY_DESC);
        discount = data.optDouble(KEY_DISCOUNT, 0);
        startTime = data.optString(KEY_START_TIME);
        endTime = data.optString(KEY_END_TIME);
        accid_send = data.optString(KEY_ACCID_SEND);
        accid_receive = data.optString(KEY_ACCID_RECEIVE);
    }

    @Override
    protected JSONObject packData() {
        // Each field is written under the key parseData reads, so packing and then parsing keeps
        // the values. A field that is still null is left out by put and reads back as an empty
        // string, so a coupon with no desc set packs without desc and parses to an empty desc.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_ID, id);
            data.put(KEY_NAME, name);
            data.put(KEY_DESC, desc);
            data.put(KEY_DISCOUNT, discount);
            data.put(KEY_START_TIME, startTime);
            data.put(KEY_END_TIME, endTime);
            data.put(KEY_ACCID_SEND, accid_send);
            data.put(KEY_ACCID_RECEIVE, accid_receive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAccid_send(String accid_send) {
        this.accid_send = accid_send;
    }

    public String getAccid_receive() {
        return accid_receive;
    }

    public void setAccid_receive(String accid_receive) {
        this.accid_receive = accid_receive;
    }
}
