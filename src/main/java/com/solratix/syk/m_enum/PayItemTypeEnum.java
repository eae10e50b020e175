/*
 * Payment notification kinds, each pairing an integer code from 1 to 17 with a Chinese label shown
 * to the user. getValue gives the code and getName gives the label.
 */
package com.solratix.syk.m_enum;

public enum PayItemTypeEnum {
    //= 1   充值到账通知
    DEPOSIT_ACCOUNT(1, "充值到账通知"),
    //= 2   提现申请通知
    WITH_DRAW_APPLY_NOTICE(2, "提现申请通知"),
    //= 3    提现到账通知
    WITH_DRAW_SUCCESS(3, "提现到账通知"),
    //=4     提现失败通知
    WITH_DRAW_FAIL(4, "提现失败通知"),
    //=5     收到二维码-用户数据码转账通知
    QRCODE_PAY_ACCOUNT_NOTICE(5, "收到二维码转账通知"),
    //=6      扫二维码-用户数据码转账通知
    QRCODE_PAY_APPLY_NOTICE(6, "扫二维码转账通知"),
    //=7    红包过期退款
    RED_PACKAGE_OVER_DUE(7, "红包过期退款"),
    //=8    转账过期退款
    TRANSFER_OVER_DUE(8, "转账过期退款"),
    //=9    系统红包
    BIND_CARD_REWARD(9, "系统红包"),
    //=10    充值失败通知
    DEPOSIT_ACCOUNT_FAIL(10, "充值失败通知"),
    //=11   退款成功通知
    REFUND_SUCCESS(11, "退款成功通知"),
    //= 12   提现审批通过通知
    WITH_DRAW_APPLY_SUCCESS(12, "提现审批通过通知"),
    //= 13   购买商品通知
    SHOPPING_SEND(13, "购买商品通知"),
    //= 14  购买商品退款通知
    BUY_GOODS_BACK(14, "购买商品退款通知"),
    //= 15  购买靓号成功通知
    BUY_NICE_NUMBERS(15, "购买靓号成功通知"),
    //= 16  好友领取靓号成功
    FRIEND_RECEIVE_NICE_NUMBERS(16, "好友领取靓号成功"),
    //= 17  购买抽奖次数成功通知
    BUY_DRAW_SUCCESS(17, "购买抽奖次数成功通知");
    /**
     * These fields are package-private and not final, so code in this package can read them
     * directly or reassign them.
     */
    int value;
    String msg;

    PayItemTypeEnum(int _value, String _msg) {
        this.value = _value;
        this.msg = _msg;
    }

    /**
     * These codes are separate from AccountTypeEnum's: SHOPPING_SEND is 13 here but 8 there, so
     * values from the two enums must not be mixed.
     */
    public int getValue() {
        return value;
    }

    public String getName() {
        return msg;
    }

}
