/*
 * Holds the endpoint URLs used for transfers to fans. Sending, receipt, detail and QR-code
 * transfer each appear twice: once built with getHttpUrl2, and once built with getHttpUrl4 under
 * the u5pay path. Callers pick the field that matches the wallet in use. Payment-code decoding,
 * the phone check, the SMS code and the phone authorisation steps exist only in the getHttpUrl4
 * form.
 */
package com.solratix.syk.http.api;

/**
 * Each URL string is built once, when this class is initialised, and later reads return that same
 * string unless the public non-final field is reassigned.
 */
public class TransferCloudApi extends BaseCloudApi {
    // 转账
    public static String SEND_TO_ONE = BaseCloudApi.getHttpUrl2("transfer/transferToFans");

    // 转账
    public static String SEND_NEW_WALLET_TO_ONE = BaseCloudApi.getHttpUrl4("u5pay/transfer/transferToFans");

    // 收款
    public static String TRANSFER_RECEIPT = BaseCloudApi.getHttpUrl2("transfer/receiptFansTransfer");

    // 收款
    public static String TRANSFER_NEW_WALLET_RECEIPT = BaseCloudApi.getHttpUrl4("u5pay/transfer/receiptFansTransfer");

    // 转账-获取转账详情
    public static String TRANSFER_DETAIL = BaseCloudApi.getHttpUrl2("transfer/transferDetail");

    // 转账-获取转账详情
    public static String TRANSFER_NEW_WALLET_DETAIL = BaseCloudApi.getHttpUrl4("u5pay/transfer/transferDetail");

    // 转账-通过支付码获取用户接口
    public static String TRANSFER_GETUSERINFOFROMPAYCODE = BaseCloudApi.getHttpUrl4("user/shortCode/decodeCollectionQrCode");

    // 转账-根据二维码转账
    public static String TRANSFER_TRANSFERFROMCODE = BaseCloudApi.getHttpUrl2("transfer/transferToQrCode");

    // 转账-根据二维码转账
    public static String TRANSFER_NEW_WALLET_TRANSFERFROMCODE = BaseCloudApi.getHttpUrl4("u5pay/transfer/transferToQrCode");

    //通过手机号检查是否可转账
    public static String TRANSFER_CHECK_TRANSFERED_PHONE = BaseCloudApi.getHttpUrl4("user/transfer/checkTransferredPhone");

    //发送验证码
    public static String TRANSFER_SEND_SMS_CODE = BaseCloudApi.getHttpUrl4("user/transfer/sendTransferSmsCode");

    //验证验证码并提交转账信息
    public static String TRANSFER_AUTH_PHONE = BaseCloudApi.getHttpUrl4("user/transfer/authTransferredPhone");
}
