/*
 * Payment method codes, 1 to 4 in declaration order, read back through getValue.
 */
package com.solratix.syk.m_enum;

public enum PayMethodEnum {
    PAY_WX(1), PAY_ALIPAY(2), PAY_BANK(3),PAY_Wallet(4);

    private int _value;

    PayMethodEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }
}
