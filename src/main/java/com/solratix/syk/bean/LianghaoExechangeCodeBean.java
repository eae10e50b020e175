/*
 * An exchange-code record. id, level, state, code, exchangeMobile and expireTime can be read;
 * createTime, updateTime, niceNumbers and remark can only be set in this class.
 */
package com.solratix.syk.bean;

/**
 * A nice-number exchange code. level runs 1..8; state 0 unused, 1 used, 2 expired, 3 given;
 * expireTime is epoch milliseconds in text.
 */
public class LianghaoExechangeCodeBean {

    private int id;
    private int level;
    private int state;
    private String code;
    private String exchangeMobile;
    /**
     * Kept as text, so it must be parsed before comparing with the clock; for example,
     * Long.parseLong on it gives milliseconds to compare with System.currentTimeMillis().
     */
    private String expireTime;
    private String createTime;
    private String updateTime;
    private String niceNumbers;
    private String remark;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Takes any int; nothing here keeps level within 1..8.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes any int; nothing here keeps state within 0..3, so callers must map values they don't
     * recognise themselves.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setNiceNumbers(String niceNumbers) {
        this.niceNumbers = niceNumbers;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
