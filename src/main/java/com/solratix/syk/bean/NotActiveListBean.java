/*
 * Holds three strings, nick, userAccid and avatar, for one list entry, exposed through plain
 * getters and setters; all start null and are never checked.
 */
package com.solratix.syk.bean;

public class NotActiveListBean {

    private String nick;
    private String userAccid;
    private String avatar;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
