/*
 * A read-only shop list item with getters only. price is a double and sellCount an int, and each
 * reads 0 when nothing sets it.
 */
package com.solratix.syk.bean;

/**
 * One goods entry of the shop list.
 */
public class CommodityBean {

    private long id;
    private String name;
    private double price;
    private int sellCount;
    private String image6;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSellCount() {
        return sellCount;
    }

    public String getImage6() {
        return image6;
    }
}
