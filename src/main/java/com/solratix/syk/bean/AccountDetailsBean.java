/*
 * A read-only record: it has getters and no setters, so its fields only get values through
 * reflection-based parsing. amount, fee, realAmount and changeBalance are doubles, so sums of them
 * can show binary rounding, and values should be rounded before display.
 */
package com.solratix.syk.bean;

/**
 * One wallet withdrawal as the account-details reply gives it. Times are epoch milliseconds.
 */
public class AccountDetailsBean {

    private int extractType;
    private int extractStatus;
    private double amount;
    private double fee;
    private double realAmount;
    private double changeBalance;
    /**
     * Both times are primitive longs, so a time the reply leaves out reads as 0, the epoch start,
     * not as null.
     */
    private long applyTime;
    private long arrivalTime;
    private String bankNo;
    private String outTradeNo;

    public int getExtractType() {
        return extractType;
    }

    public int getExtractStatus() {
        return extractStatus;
    }

    public double getAmount() {
        return amount;
    }

    public double getFee() {
        return fee;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public double getChangeBalance() {
        return changeBalance;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
