/*
 * Tip message subtypes coded 1 to 4: one for removal from a group, three for the ways of joining
 * one.
 */
package com.solratix.syk.m_enum;

/**
 * 提示消息扩展类型
 */
public enum TipExtTypeEnum {

    TipExtTypeKickOutTeam(1),//踢出群
    TipExtTypeJoinTeam(2),//加入群
    TipExtTypeQrCodeJoinTeam(3),//扫码加入群
    TipExtTypePasswordJoinTeam(4);//通过口令加入群


    private int _value;

    private TipExtTypeEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }
}
