/*
 * Pairs each red packet action with two addresses. The old wallet's address is built with
 * getHttpUrl2 and the new wallet's with getHttpUrl4. RedHttpTool picks one of the pair on every
 * call from its isNewWallet flag.
 */
package com.solratix.syk.http.api;

/**
 * 红包. The NEW_WALLET entries use getHttpUrl4 with a u5pay path prefix, like the transfers.
 */
public class RedCloudApi extends BaseCloudApi {
    // 发红包
    public static String RED_SEND = BaseCloudApi.getHttpUrl2("redPacket/sendRed");
    /**
     * The new wallet path is the old path prefixed with u5pay/, so redPacket/sendRed becomes
     * u5pay/redPacket/sendRed, and each is passed to its own builder.
     */
    public static String RED_NEW_WALLET_SEND = BaseCloudApi.getHttpUrl4("u5pay/redPacket/sendRed");

    // 拆红包前查询状态
    public static String RED_PREREAD = BaseCloudApi.getHttpUrl2("redPacket/prereadRed");
    public static String RED_NEW_WALLET_PREREAD = BaseCloudApi.getHttpUrl4("u5pay/redPacket/prereadRed");

    // 领取单聊红包
    public static String RED_RECEIPT_ONE = BaseCloudApi.getHttpUrl2("redPacket/receiptOne");
    public static String RED_NEW_WALLET_RECEIPT_ONE = BaseCloudApi.getHttpUrl4("u5pay/redPacket/receiptOne");

    // 领取群红包
    public static String RED_RECEIPT_GROUP = BaseCloudApi.getHttpUrl2("redPacket/receiptFromGroup");
    public static String RED_NEW_WALLET_RECEIPT_GROUP = BaseCloudApi.getHttpUrl4("u5pay/redPacket/receiptFromGroup");

    // 红包详情（领取记录）
    public static String RED_DETAIL = BaseCloudApi.getHttpUrl2("redPacket/redDetail");
    /**
     * RedHttpTool.httpRedDetail chooses between these two and may post through its save-data
     * variant.
     */
    public static String RED_NEW_WALLET_DETAIL = BaseCloudApi.getHttpUrl4("u5pay/redPacket/redDetail");
}
