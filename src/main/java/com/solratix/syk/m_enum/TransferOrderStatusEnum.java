/*
 * Transfer order states coded 1 to 3; NewTransferOrderStatusEnum gives receipt and refund the
 * codes 3 and 4 instead.
 */
package com.solratix.syk.m_enum;

/**
 * 转账订单状态
 */
public enum TransferOrderStatusEnum {
    //=1  待收款
    WAIT_RECEIVE(1),
    //=2  收款
    RECEIVE_FINISH(2),
    //=3  过期退款
    OVERTIME_REFUND(3);
    private int _value;

    private TransferOrderStatusEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }
}
