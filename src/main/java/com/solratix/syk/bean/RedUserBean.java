package com.solratix.syk.bean;

/**
 * One claim of a red packet: who took it, how much, and when (epoch milliseconds).
 */
public class RedUserBean {

    private String accid;
    private double money;
    private long surplusTimestamp;

    public String getAccid() {
        return accid;
    }

    public double getMoney() {
        return money;
    }

    public long getSurplusTimestamp() {
        return surplusTimestamp;
    }
}
