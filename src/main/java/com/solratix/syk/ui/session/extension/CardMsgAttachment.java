/*
 * Carries a shared contact card with four text fields: name, id, account number and avatar. The
 * parser creates it for type 7 and calls fromJson, which runs parseData on the flat message
 * object. toJson calls packData and then adds the type, so the four keys and "type" travel side by
 * side in one JSON object.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 名片发送
 * <p/>
 *
 */

public class CardMsgAttachment extends CustomAttachment {
    private static final String KEY_CARDUSERNAME = "cardUserName";
    private static final String KEY_CARDUSERID = "cardUserId";
    private static final String KEY_CARDUSERNO = "cardUserNo";
    private static final String KEY_CARDUSERHEAD = "cardUserHead";

    private String cardUserName;    //名片名称
    private String cardUserId;  //名片id
    private String cardUserNo;  //名片账号
    private String cardUserHead;  //名片头像

    public CardMsgAttachment() {
        // The literal 7 must match CustomAttachmentType.CardMsg, because toJson writes this value
        // as the type the parser later switches on.
        super(7);
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString yields an empty string for a missing key, so no field is null after parsing.
        this.cardUserName = data.optString(KEY_CARDUSERNAME);
        this.cardUserId = data.optString(KEY_CARDUSERID);
        this.cardUserNo = data.optString(KEY_CARDUSERNO);
        this.cardUserHead = data.optString(KEY_CARDUSERHEAD);
    }

    @Override
    protected JSONObject packData() {
        // Fields that are still null, as on an instance filled only in part by setters, are left
        // out because put with a null value removes the key; the receiver then reads them as empty
        // strings.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CARDUSERNAME, cardUserName);
            data.put(KEY_CARDUSERID, cardUserId);
            data.put(KEY_CARDUSERNO, cardUserNo);
            data.put(KEY_CARDUSERHEAD, cardUserHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getCardUserNo() {
        return cardUserNo;
    }

    public void setCardUserNo(String cardUserNo) {
        this.cardUserNo = cardUserNo;
    }

    public String getCardUserHead() {
        return cardUserHead;
    }

    public void setCardUserHead(String cardUserHead) {
        this.cardUserHead = cardUserHead;
    }
}
