package com.solratix.syk.bean;

/**
 * A transfer or withdrawal order: amount, creation time in epoch milliseconds, order number and
 * status.
 */
public class TransferDetailBean {

    private double amount;
    private long createTime;
    private String orderNo;
    private int orderStatus;

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
