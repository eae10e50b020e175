/*
 * Lists wallet transaction kinds, each pairing an integer code from 1 to 18 with a Chinese display
 * label. getValue returns the code and getName returns the label. No method here maps a code back
 * to a constant, so a caller matching server data must compare against getValue itself.
 */
package com.solratix.syk.m_enum;

public enum AccountTypeEnum {
    //= 1  充值到账
    DEPOSIT_ACCOUNT_RECEIVE(1, "充值"),
    //= 2  提现-成功
    WITH_DRAW_SUCCESS_SEND(2, "提现"),
    //= 3  发送红包
    RED_PACKAGE_SEND(3, "发送红包"),
    //= 4  红包退款-收到红包金额
    RED_PACKAGE_DRAW_BACK_RECEIVE(4, "红包退款"),
    //= 5  好友转账
    TRANSFER_FRIEND_SEND(5, "好友转账"),
    //= 6  转账过期退还-收入
    TRANSFER_OVER_DUE_RECEIVE(6, "转账过期退还"),
    //= 7  领取红包
    RED_PACKAGE_RECEIVE(7, "领取红包"),
    //=8  购买商品
    SHOPPING_SEND(8, "购买商品"),
    //= 9  二维码收到转账
    QRCODE_PAY_RECEIVE(9, "二维码收到转账"),
    //= 10  转账收款
    TRANSFER_FRIEND_RECEIVE(10, "转账收款"),
    //= 11  提现失败-退回零钱
    WITH_DRAW_FAIL_RECEIVE(11, "提现失败-退回零钱"),
    //= 12  零钱冻结-扣款
    CHANGE_FREEZE_SEND(12, "零钱冻结"),
    //= 13  二维码扫描转账
    QRCODE_PAY_SEND(13, "二维码扫描转账"),
    //= 14  零钱解冻-收入
    CHANGE_UNFREEZE_RECEIVE(14, "零钱解冻"),
    //= 15  购买商品退款
    BUY_GOODS_BACK(15, "购买商品退款"),
    //= 16  购买靓号订单
    BUY_NICE_NUMBERS(16, "购买靓号订单"),
    //= 17  充值退款
    DEPOSIT_ACCOUNT_FAIL_RECEIVE(17, "充值退款"),
    //= 18  购买靓号退款
    BUY_NICE_NUMBERS_RETURN(18,"购买靓号退款");


    /**
     * These fields are package-private and not final, so code in the same package could change a
     * constant's code or label at runtime.
     */
    int value;
    String msg;

    AccountTypeEnum(int _value, String _msg) {
        this.value = _value;
        this.msg = _msg;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return msg;
    }
}
