/*
 * Wallet log query filters, each pairing a code 0 to 6 with a display label.
 */
package com.solratix.syk.m_enum;

//钱包日志类型枚举 (用于查询)
public enum AccountWalletLogTypeQueryEnum {
    ALL(0, "全部"),         //全部
    INCOME(1, "收入"),      //固定显示为收入类型
    PAY(2, "支出"),         //固定显示为支出
    RECHARGE(3, "充值"),    //充值
    RED_PACKET(4, "红包"),  //红包
    REFUND(5, "退款"),      //退款
    WITHDRAWAL(6, "提现");  //提现


    private int _value;
    private String msg;

    AccountWalletLogTypeQueryEnum(int Value, String _msg) {
        this._value = Value;
        this.msg = _msg;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Returns the display label; the Java name() still returns ALL, INCOME and so on.
     */
    public String getMsg() {
        return msg;
    }
}
