package com.solratix.syk.bean;

import java.io.Serializable;

/**
 * A shop goods item being shared into a chat. Every value is kept as the string the shop page
 * gave; retailPrice is a decimal number in text.
 */
public class GoodsInfoBean implements Serializable {

    private String id;
    private String goodsSn;
    private String name;
    private String picUrl;
    private String brief;
    private String retailPrice;
    private String detailUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
