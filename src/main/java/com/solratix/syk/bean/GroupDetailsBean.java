package com.solratix.syk.bean;

/**
 * A group as the invite screen shows it. joinMode 1 means joining needs a reason.
 */
public class GroupDetailsBean {

    private String tid;
    private String name;
    private String image;
    private int num;
    private int joinMode;

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getNum() {
        return num;
    }

    public int getJoinMode() {
        return joinMode;
    }
}
