/*
 * A coupon holder. id and desc can only be read; name, discount, startTime and endTime can be both
 * read and set. discount and min are doubles, so amounts derived from them can carry binary
 * rounding.
 */
package com.solratix.syk.bean;

/**
 * A shop coupon the user holds and can give away in a chat. Times are display strings.
 */
public class CouponBean {

    private int id;
    private String name;
    private String desc;
    private double discount;
    private double min;
    /**
     * Both times stay display strings: nothing here parses or compares them, so checking whether a
     * coupon is still valid needs parsing elsewhere.
     */
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
