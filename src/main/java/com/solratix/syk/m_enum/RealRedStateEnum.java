/*
 * Red packet states coded 0 to 2; OUT_24HOUR is 2 here but 4 in RedStateEnum.
 */
package com.solratix.syk.m_enum;

public enum RealRedStateEnum {
    UN_KNOW(0),             //非真实红包
    MY_SELF_RED(1),         //领取自己发的红包
    OUT_24HOUR(2);          //已超过24小时

    private int _value;

    RealRedStateEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }
}
