/*
 * Carries an exchange card message: a code, three timestamps, a mobile number, a level, a
 * niceNumbers string, a remark, a state, sender and receiver account ids and an int id. The parser
 * creates it for type 20. parseData reads twelve keys from the flat message object, packData
 * writes the same twelve back, and toJson then adds the type. Times are kept as the strings
 * received, with no parsing or formatting.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 靓号兑换卡消息
 * <p/>
 */

public class LianghaoExchangeCardAttachment extends CustomAttachment {
    private static final String KEY_CODE = "code";
    private static final String KEY_CREATE_TIME = "createTime";
    private static final String KEY_EXCHANGE_MOBILE = "exchangeMobile";
    private static final String KEY_EXPIRE_TIME = "expireTime";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_NICE_NUMBERS = "niceNumbers";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_STATE = "state";
    private static final String KEY_UPDATE_TIME = "updateTime";
    private static final String KEY_ACCID_SEND = "accid_send";//发送人accid
    private static final String KEY_ACCID_RECEIVE = "accid_receive";//接送人accid
    /**
     * The field id is stored under "accid_id", not "id", so a sender must use that key for getId
     * to see it.
     */
    private static final String KEY_ID = "accid_id";//dataId


    private String code;//兑换码
    private String createTime;
    private String exchangeMobile;
    private String expireTime;
    private int level;
    private String niceNumbers;
    private String remark;
    private int state;
    private String updateTime;
    private String accid_send;
    private String accid_receive;
    private int id;

    /**
     * Public, so other code can build one and fill it with setters before it is sent.
     */
    public LianghaoExchangeCardAttachment() {
        super(CustomAttachmentType.LianghaoExchangeCard);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Worked case: {"type":20,"code":"A1","level":3} gives code "A1", level 3, state 0, id 0,
        // and an empty string in every other text field.
        this.code = data.optString(KEY_CODE);
        this.createTime = data.optString(KEY_CREATE_TIME);
        this.exchangeMobile = data.optString(KEY_EXCHANGE_MOBILE);
        this.expireTime = data.optString(KEY_EXPIRE_TIME);
        // level, state and id read as 0 when missing or not numeric; a numeric string such as "3"
        // is converted to 3.
        this.level = data.optInt(KEY_LEVEL);
        this.niceNumbers = data.optString(KEY_NICE_NUMBERS);
        this.remark = data.optString(KEY_REMARK);
        this.state = data.optInt(KEY_STATE);
        this.updateTime = data.optString(KEY_UPDATE_TIME);
        this.accid_send = data.optString(KEY_ACCID_SEND);
        this.accid_receive = data.optString(KEY_ACCID_RECEIVE);
        this.id = data.optInt(KEY_ID);

    }

    @Override
    protected JSONObject packData() {
        // Packing the worked case writes all twelve keys, empty strings included, because none is
        // null after parsing, and toJson then adds type 20. Null text fields, which can occur on
        // an instance filled by setters, are dropped by put.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CODE, code);
            data.put(KEY_CREATE_TIME, createTime);
            data.put(KEY_EXCHANGE_MOBILE, exchangeMobile);
            data.put(KEY_EXPIRE_TIME, expireTime);
            data.put(KEY_LEVEL, level);
            data.put(KEY_NICE_NUMBERS, niceNumbers);
            data.put(KEY_REMARK, remark);
            data.put(KEY_STATE, state);
            data.put(KEY_UPDATE_TIME, updateTime);
            data.put(KEY_ACCID_SEND, accid_send);
            data.put(KEY_ACCID_RECEIVE, accid_receive);
            data.put(KEY_ID, id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns the value read from "accid_id", or 0 if that key was absent.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExchangeMobile() {
        return exchangeMobile;
    }

    public void setExchangeMobile(String exchangeMobile) {
        this.exchangeMobile = exchangeMobile;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNiceNumbers() {
        return niceNumbers;
    }

    public void setNiceNumbers(String niceNumbers) {
        this.niceNumbers = niceNumbers;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAccid_send() {
        return accid_send;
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
