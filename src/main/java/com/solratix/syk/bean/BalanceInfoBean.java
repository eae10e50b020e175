package com.solratix.syk.bean;

/**
 * Wallet balance and the account flags that gate recharge, withdraw and the card screens.
 */
public class BalanceInfoBean {

    private double balance;
    private boolean needOpenAccount;
    private boolean needSandOpenAccount;
    private boolean needSandSign;

    public double getBalance() {
        return balance;
    }

    public boolean isNeedOpenAccount() {
        return needOpenAccount;
    }

    public boolean isNeedSandOpenAccount() {
        return needSandOpenAccount;
    }

    public boolean isNeedSandSign() {
        return needSandSign;
    }
}
