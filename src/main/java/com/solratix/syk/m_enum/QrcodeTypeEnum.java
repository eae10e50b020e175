/*
 * QR code kinds, each pairing a code 1 to 5 with a letter tag from getMsg.
 */
package com.solratix.syk.m_enum;

public enum QrcodeTypeEnum {

    //= 1   群码-A
    GROUP_CODE(1, "A"),
    //= 2   群口令-B
    GROUP_COMMAND(2, "B"),
    //= 3    个人口令-C
    USER_COMMAND(3, "C"),
    //=4     个人数据码-D
    USER_CODE(4, "D"),
    //=5     转账码-F
    TRANSFER_CODE(5, "F");

    private int _value;
    String msg;

    QrcodeTypeEnum(int Value, String _msg) {
        this._value = Value;
        this.msg = _msg;
    }

    public int getValue() {
        return _value;
    }

    /**
     * The letters skip E: TRANSFER_CODE, code 5, returns F.
     */
    public String getMsg() {
        return msg;
    }
}
