/*
 * Transfer order states coded 1, 3 and 4, skipping 2, unlike TransferOrderStatusEnum's 1 to 3.
 */
package com.solratix.syk.m_enum;

/**
 * 转账订单状态
 */
public enum NewTransferOrderStatusEnum {
    //=1  待收款
    WAIT_RECEIVE(1),
    //=3  收款
    RECEIVE_FINISH(3),
    //=4  过期退款
    OVERTIME_REFUND(4);
    private int _value;

    private NewTransferOrderStatusEnum(int Value) {
        this._value = Value;
    }

    public int getValue() {
        return _value;
    }
}
