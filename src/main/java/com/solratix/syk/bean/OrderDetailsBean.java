/*
 * A read-only order, with getters only, that holds the delivery contact and address, the total and
 * a nested list of goods lines. goodsList has no default, so it is null, not empty, when nothing
 * sets it, and code that loops over it must check for null first.
 */
package com.solratix.syk.bean;

import java.util.List;

/**
 * A shop order. state 0 unpaid, 2 to ship, 7 to receive, 8 done; createTime is a display string.
 */
public class OrderDetailsBean {

    private String orderNo;
    private int state;
    /**
     * The order total as its own double; nothing here derives it from the goods lines' prices.
     */
    private double money;
    private String createTime;
    private String addressName;
    private String addressPhone;
    private String address;
    private List<GoodsListBean> goodsList;

    public String getOrderNo() {
        return orderNo;
    }

    public int getState() {
        return state;
    }

    public double getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public String getAddress() {
        return address;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * One goods line of the order.
     */
    public static class GoodsListBean {

        private String goodsName;
        /**
         * The price of this one line as a double; it is not summed into money by this class.
         */
        private double price;
        private String skuImg;

        public String getGoodsName() {
            return goodsName;
        }

        public double getPrice() {
            return price;
        }

        public String getSkuImg() {
            return skuImg;
        }
    }
}
