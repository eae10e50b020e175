/*
 * Carries text, image and avatar strings, two account id strings, three long ids, several int
 * codes and three flags for one entry, with a getter and setter per field. It implements
 * Parcelable: writeToParcel and the Parcel constructor share one sequence of 19 values that
 * differs from the field declarations. That shared sequence, not the field list, is what any
 * change must follow on both sides.
 */
package com.solratix.syk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgBean implements Parcelable {

    private String image;
    /**
     * isRead is an int, not a boolean, and is parceled with writeInt; this class attaches no
     * meaning to its values.
     */
    private int isRead;
    private String avatar;
    private String message;
    private String content;
    private String toUserAccid;
    private String userAccid;
    private String remark;
    private String nick;
    private boolean isNiceNumbers;
    private int niceNumbersLevel;
    /**
     * topicId, ids and id are three separate longs, each parceled with writeLong; none is derived
     * from another here.
     */
    private long topicId;
    private long ids;
    private long id;
    /**
     * createTime is kept as a string exactly as set; nothing here parses it.
     */
    private String createTime;
    private int type;
    private boolean isFocus;
    private boolean ismutual;
    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIsmutual() {
        return ismutual;
    }

    public void setIsmutual(boolean ismutual) {
        this.ismutual = ismutual;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToUserAccid() {
        return toUserAccid;
    }

    public void setToUserAccid(String toUserAccid) {
        this.toUserAccid = toUserAccid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public boolean isNiceNumbers() {
        return isNiceNumbers;
    }

    public void setNiceNumbers(boolean niceNumbers) {
        isNiceNumbers = niceNumbers;
    }

    public int getNiceNumbersLevel() {
        return niceNumbersLevel;
    }

    public void setNiceNumbersLevel(int niceNumbersLevel) {
        this.niceNumbersLevel = niceNumbersLevel;
    }

    /**
     * Leaves strings null, numbers 0 and all three flags false until setters fill them.
     */
    public MsgBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order departs from the declarations: type comes right after message, userAccid
        // comes before toUserAccid, and sex and niceNumbersLevel come before the flags. Swapping
        // userAccid and toUserAccid on one side only would hand the receiver the two account ids
        // reversed, with no error.
        dest.writeString(this.image);
        dest.writeInt(this.isRead);
        dest.writeString(this.avatar);
        dest.writeString(this.message);
        dest.writeInt(this.type);
        dest.writeString(this.userAccid);
        dest.writeString(this.toUserAccid);
        dest.writeString(this.content);
        dest.writeString(this.nick);
        dest.writeLong(this.topicId);
        dest.writeString(this.createTime);
        dest.writeLong(this.ids);
        dest.writeLong(this.id);
        dest.writeString(this.remark);
        dest.writeInt(this.sex);
        dest.writeInt(this.niceNumbersLevel);
        // The flags go last as one byte each, 1 or 0, in the order isNiceNumbers, ismutual,
        // isFocus.
        dest.writeByte(this.isNiceNumbers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ismutual ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFocus ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back the 19 values in exactly the order writeToParcel wrote them; any mismatch shifts
     * all later fields.
     */
    protected MsgBean(Parcel in) {
        this.image = in.readString();
        this.isRead = in.readInt();
        this.avatar = in.readString();
        this.message = in.readString();
        this.type = in.readInt();
        this.userAccid = in.readString();
        this.toUserAccid = in.readString();
        this.content = in.readString();
        this.nick = in.readString();
        this.topicId = in.readLong();
        this.createTime = in.readString();
        this.ids = in.readLong();
        this.id = in.readLong();
        this.remark = in.readString();
        this.sex = in.readInt();
        this.niceNumbersLevel = in.readInt();
        // Any nonzero byte reads as true.
        this.isNiceNumbers = in.readByte() != 0;
        this.ismutual = in.readByte() != 0;
        this.isFocus = in.readByte() !=0;
    }

    /**
     * Android calls this to rebuild an instance from a Parcel; newArray returns an array of null
     * slots of the requested size.
     */
    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel source) {
            return new MsgBean(source);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };
}
