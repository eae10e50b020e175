/*
 * Gives each account state a fixed integer code, 0 to 3, returned by getValue.
 */
package com.solratix.syk.m_enum;

public enum AccountStateEnum {
    WEI_SHEN_HE(0), TONG_GUO(1), BU_TONG_GUO(2), YI_TI(3);

    private int _value;

    AccountStateEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }

}
