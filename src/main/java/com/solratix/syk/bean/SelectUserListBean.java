/*
 * Carries one user's id, nick and head value between screens inside an Intent or Bundle through
 * Android's Parcelable. writeToParcel writes the three strings in the order userId, nick, head.
 * The Parcel constructor reads them back in that same order, and CREATOR is what the platform
 * calls to rebuild an instance or an array of them.
 */
package com.solratix.syk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user picked before, passed to the pick-users screen as a Parcelable.
 */
public class SelectUserListBean implements Parcelable {

    private String userId;
    private String nick;
    private String head;

    public SelectUserListBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setHead(String head) {
        this.head = head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping two
        // lines would put a nick into userId on the receiving side.
        dest.writeString(this.userId);
        dest.writeString(this.nick);
        dest.writeString(this.head);
    }

    protected SelectUserListBean(Parcel in) {
        this.userId = in.readString();
        this.nick = in.readString();
        this.head = in.readString();
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<SelectUserListBean> CREATOR = new Creator<SelectUserListBean>() {
        @Override
        public SelectUserListBean createFromParcel(Parcel source) {
            return new SelectUserListBean(source);
        }

        @Override
        public SelectUserListBean[] newArray(int size) {
            return new SelectUserListBean[size];
        }
    };
}
