/*
 * Plain holder for one user entry: nick, account id, mobile, avatar, a mutual flag, a creation
 * time, an int user id and a remark, with a getter and setter per field. Unlike the Parcelable
 * beans, it has no parcel support.
 */
package com.solratix.syk.bean;

public class MyFansAndMyFollowBean {

    private String nick;
    private String accountId;
    private boolean ismutual;
    private String createTime;
    private int byUserId;
    private String mobile;
    /**
     * Typed Object, so it may hold any value or null, and callers must check its runtime type
     * before casting it.
     */
    private Object remark;
    private String avatar;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isIsmutual() {
        return ismutual;
    }

    public void setIsmutual(boolean ismutual) {
        this.ismutual = ismutual;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getByUserId() {
        return byUserId;
    }

    public void setByUserId(int byUserId) {
        this.byUserId = byUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
