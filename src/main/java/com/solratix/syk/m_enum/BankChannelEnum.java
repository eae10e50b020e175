/*
 * Bank payment channels with codes 0 to 3; UNKNOWN takes the last code, 3.
 */
package com.solratix.syk.m_enum;

/**
 * 银行渠道
 */

public enum BankChannelEnum {
    JOIN_PAY(0),
    HEE_PAY(1),
    ADA_PAY(2),
    UNKNOWN(3);

    private int _value;

    private BankChannelEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }
}
