/*
 * A group member holder, with setters for building members from other data and Parcelable support
 * for passing them to the pick-users screen. writeToParcel and the Parcel constructor carry three
 * strings and then three ints in one fixed order.
 */
package com.solratix.syk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group member, passed to the pick-users screen as a Parcelable. isAdmin and isGagRed are 1 or
 * 0; tmType is the chat team-member type value.
 */
public class GroupUsersBean implements Parcelable {

    private String userId;
    private String nick;
    private String avatar;
    private int isAdmin;
    private int isGagRed;
    private int tmType;

    /**
     * The no-argument constructor lets parsers and callers build a member and then fill it with
     * setters.
     */
    public GroupUsersBean() {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsGagRed() {
        return isGagRed;
    }

    public void setIsGagRed(int isGagRed) {
        this.isGagRed = isGagRed;
    }

    public void setTmType(int tmType) {
        this.tmType = tmType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes userId, nick and avatar as strings, then isAdmin, isGagRed and tmType as ints; a
        // new field must take the same position in the Parcel constructor.
        dest.writeString(this.userId);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeInt(this.isAdmin);
        dest.writeInt(this.isGagRed);
        dest.writeInt(this.tmType);
    }

    /**
     * Reads back in the order writeToParcel writes; a mismatch would move every later value into
     * the wrong field without any error.
     */
    protected GroupUsersBean(Parcel in) {
        this.userId = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.isAdmin = in.readInt();
        this.isGagRed = in.readInt();
        this.tmType = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild members, and arrays of members, from a Parcel.
     */
    public static final Creator<GroupUsersBean> CREATOR = new Creator<GroupUsersBean>() {
        @Override
        public GroupUsersBean createFromParcel(Parcel source) {
            return new GroupUsersBean(source);
        }

        @Override
        public GroupUsersBean[] newArray(int size) {
            return new GroupUsersBean[size];
        }
    };
}
