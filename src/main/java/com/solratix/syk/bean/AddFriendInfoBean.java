/*
 * A plain mutable holder with a getter and a setter for each field.
 * SelectFriendListBean.getAddFriendInfoBean fills it from a profile or friend-list user before the
 * add-friend page receives it as an extra.
 */
package com.solratix.syk.bean;

import java.io.Serializable;

/**
 * The user shown on the add-friend page. Serializable so the page can take it as an extra.
 */
public class AddFriendInfoBean implements Serializable {

    private String userAccid;
    private String nick;
    private String avatar;
    private String syNumber;
    private int sex;
    /**
     * Copied from SelectFriendListBean.isFans. It stays false when nothing sets it.
     */
    private boolean fans;

    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSyNumber() {
        return syNumber;
    }

    public void setSyNumber(String syNumber) {
        this.syNumber = syNumber;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }
}
