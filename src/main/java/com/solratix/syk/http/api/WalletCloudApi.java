package com.solratix.syk.http.api;

/**
 * 钱包
 */
public class WalletCloudApi extends BaseCloudApi {
    // 获取账户余额
    public static String BALANCE_INFO = BaseCloudApi.getHttpUrl2("wallet/getBalance");

    // 获取账户余额 u5pay/wallet/getWalletInfo
    public static String NEW_BALANCE_INFO = BaseCloudApi.getHttpUrl4("u5pay/wallet/getWalletInfo");

    // 获取钱包凭证
    public static String NEW_WALLET_TOKEN = BaseCloudApi.getHttpUrl4("u5pay/wallet/generateWalletToken");

    // 充值 u5pay/recharge/createOrder
    public static String NEW_WALLET_RECHARGE = BaseCloudApi.getHttpUrl4("u5pay/recharge/createOrder");

    // 提现 u5pay/withdraw/createOrder
    public static String NEW_WALLET_WITHDRAW = BaseCloudApi.getHttpUrl4("u5pay/withdraw/createOrder");

    // 获取提现凭证 u5pay/withdraw/genWithdrawToken
    public static String NEW_WALLET_GET_WITHDRAW_TOKEN = BaseCloudApi.getHttpUrl4("u5pay/withdraw/genWithdrawToken");

    // 账单明细记录
    public static String BALANCE_PAGE_RECORD = BaseCloudApi.getHttpUrl2("wallet/log/list");

    // 账单明细记录 u5pay/wallet/log/list
    public static String NEW_WALLET_BALANCE_PAGE_RECORD = BaseCloudApi.getHttpUrl4("u5pay/wallet/log/list");

    // 获取账单详情
    public static String ACCOUNT_DETAILS = BaseCloudApi.getHttpUrl2("wallet/log/queryDetails");

    // 获取账单详情 u5pay/wallet/log/queryDetails
    public static String NEW_WALLET_ACCOUNT_DETAILS = BaseCloudApi.getHttpUrl4("u5pay/wallet/log/queryDetails");

    // 修改支付密码
    public static String BALANCE_UPDATE_PAY_PSW = BaseCloudApi.getHttpUrl4("user/updatePayPassword");

    // 是否已设置支付密码
    public static String BALANCE_IS_SET_PAY_PSW = BaseCloudApi.getHttpUrl4("user/isSettingPayPassword");

    // 充值
    public static String RECHARGE_RECHARGE = BaseCloudApi.getHttpUrl2("recharge/createOrder");

    // Adapay支付
    public static String ADAPAY_PAY = BaseCloudApi.getHttpUrl2("recharge/createOrder");

    // 充值方式
    public static String RECHARGE_CHANNEL = BaseCloudApi.getHttpUrl3("common/getRechargeChannel");

    // 支付宝是否可提现
    public static String ZFB_SET_CHANNEL = BaseCloudApi.getHttpUrl3("common/canAliWithdraw");

    //汇聚支付
    public static String HUIJUPAY = BaseCloudApi.getHttpUrl("recharge/huijuPay");

    // 汇聚无需验证直接支付
    public static String HUIJUNOSMSPAY = BaseCloudApi.getHttpUrl2("recharge/createOrder");

    // 汇聚输入验证码支付
    public static String HUIJUPAYCODE = BaseCloudApi.getHttpUrl2("recharge/confirmPay");

    // 汇付支付
    public static String HUFUPAYCODE = BaseCloudApi.getHttpUrl2("recharge/confirmPay");

    // 申请批量提现
    public static String APPLYEXTRA = BaseCloudApi.getHttpUrl2("withdraw/applyExtra");

    // 获取批量提现记录
    public static String PAGEEXTRALOG = BaseCloudApi.getHttpUrl2("withdraw/pageExtraLog");

    // 获取批量提现记录 u5pay/withdraw/pageExtraLog
    public static String NEW_WALLET_PAGEEXTRALOG = BaseCloudApi.getHttpUrl4("u5pay/withdraw/pageExtraLog");
}
