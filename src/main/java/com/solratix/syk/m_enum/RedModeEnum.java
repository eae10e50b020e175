/*
 * Red packet distribution modes, coded 0 to 2 in declaration order.
 */
package com.solratix.syk.m_enum;

/**
 * 红包发放方式
 */
public enum RedModeEnum {

    NORMAL(0),
    LUCKY(1),
    DIRECTIONAL(2); //指定人领取

    private int _value;
    RedModeEnum(int Value) {
        this._value = Value;
    }
    public int getValue() {
        return _value;
    }
}
