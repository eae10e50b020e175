/*
 * A write-mostly holder for one collected message: the time, sender and media facts are set one by
 * one, and only type can be read back. duration and time are strings, while width and height are
 * ints.
 */
package com.solratix.syk.bean;

/**
 * One entry of the collectDataJson sent when messages are collected. type is "1" text, "2" image,
 * "3" audio or "4" video.
 */
public class RequestStarMsgBean {

    private String time;
    private String byUserAccid;
    private String byUserNick;
    private String content;
    /**
     * Kept as a string; a caller that has a numeric duration must convert it before setting it.
     */
    private String duration;
    /**
     * width and height stay 0 for entries that nothing sets them on, such as text.
     */
    private int width;
    private int height;
    private String md5;
    private String videoCover;
    private String type;

    public void setTime(String time) {
        this.time = time;
    }

    public void setByUserAccid(String byUserAccid) {
        this.byUserAccid = byUserAccid;
    }

    public void setByUserNick(String byUserNick) {
        this.byUserNick = byUserNick;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getType() {
        return type;
    }

    /**
     * Takes any string; nothing here keeps it to "1".."4".
     */
    public void setType(String type) {
        this.type = type;
    }
}
