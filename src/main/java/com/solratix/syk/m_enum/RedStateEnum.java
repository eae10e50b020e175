/*
 * Red packet states coded 0 to 5; codes 0 and 1 match RealRedStateEnum, but OUT_24HOUR is 4 here,
 * not 2.
 */
package com.solratix.syk.m_enum;

public enum RedStateEnum {
    UN_KNOW(0),             //非真实红包
    MY_SELF_RED(1),         //领取自己发的红包
    HAD_RECEIVE(2),         //已领取
    RECEIVE_END(3),         //领取完
    OUT_24HOUR(4),          //已超过24小时
    CAN_RECEIVE(5);         //可以领取

    private int _value;

    RedStateEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }
}
