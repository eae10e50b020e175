package com.solratix.syk.http.api;

/**
 * 银行卡、支付宝与开通钱包
 */
public class BankCloudApi extends BaseCloudApi {
    // 银行卡列表
    public static String BANK_PAGEACCOUNT = BaseCloudApi.getHttpUrl4("bank/pageAccount");

    // 添加银行卡
    public static String BANK_SAVE = BaseCloudApi.getHttpUrl4("bank/save");

    // 银行卡签约确认
    public static String BANK_SIGN = BaseCloudApi.getHttpUrl4("bank/sign");

    // 删除银行卡
    public static String BANK_DELETE = BaseCloudApi.getHttpUrl4("bank/delete");

    // 支持的银行
    public static String BANK_BANKLIST = BaseCloudApi.getHttpUrl4("bank/bankList");

    // 修改银行卡
    public static String BANK_EDIT = BaseCloudApi.getHttpUrl4("bank/edit");

    // 是否需要人脸验证
    public static String BANK_HAS_FACE_AUTH = BaseCloudApi.getHttpUrl4("bank/hasFaceAuth");

    // 充值前是否需要人脸验证
    public static String BANK_RECHARGE_HAS_FACE_AUTH = BaseCloudApi.getHttpUrl4("bank/rechargeHasFaceAuth");

    // 提现前是否需要人脸验证
    public static String BANK_WITHDRAW_HAS_FACE_AUTH = BaseCloudApi.getHttpUrl4("bank/withdrawHasFaceAuth");

    // 是否需要实名人脸验证
    public static String HAS_FACE_REALNAME_AUTH = BaseCloudApi.getHttpUrl4("bank/hasFaceRealNameAuth");

    // 生成实名人脸验证
    public static String GEN_FACE_REALNAME_AUTH = BaseCloudApi.getHttpUrl4("bank/genFaceRealNameAuth");

    // 支付宝账号
    public static String ALI_PAGEACCOUNT = BaseCloudApi.getHttpUrl4("bank/ali/pageAccount");

    // 支付宝授权信息
    public static String ALI_AUTH_INFO = BaseCloudApi.getHttpUrl4("bank/ali/authInfo");

    // 绑定支付宝
    public static String ALI_EDITACCOUNT = BaseCloudApi.getHttpUrl4("bank/ali/edit");

    // 解绑支付宝
    public static String ALI_REMOVEACCOUNT = BaseCloudApi.getHttpUrl4("bank/ali/remove");

    // 开通新钱包
    public static String CREATE_WALLET = BaseCloudApi.getHttpUrl4("bank/createWallet");

    // 开通旧钱包
    public static String CREATE_OLD_WALLET = BaseCloudApi.getHttpUrl4("bank/createOldWallet");

    // 开通 sand 钱包
    public static String CREATE_SAND_WALLET = BaseCloudApi.getHttpUrl4("bank/createSandWallet");
}
