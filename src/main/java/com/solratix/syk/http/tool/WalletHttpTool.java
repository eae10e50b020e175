/*
 * Builds the form parameters for each wallet request and posts it through the shared HttpTool, and
 * the caller's ResultListener gets the reply; nothing is parsed or stored here. One instance
 * serves the app: getInstance creates it on the first call and afterwards returns that same
 * object. Amounts, passwords and codes go out exactly as the caller gives them, while ids and
 * numeric types become decimal text. Requests with nothing to send still pass a fresh empty map,
 * and the paged calls and the two bank-confirm calls share small map builders.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.WalletCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包：余额、账单、充值、提现与支付密码
 */
public class WalletHttpTool extends BaseHttpTool {
    /**
     * Set by the first getInstance call only and kept for the life of the process.
     */
    private static WalletHttpTool instance;

    private WalletHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * Once the instance exists, the httpTool passed on later calls is ignored, so every caller
     * shares the tool from the first call.
     */
    public static WalletHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new WalletHttpTool(httpTool);
        }
        return instance;
    }

    // 余额与开户状态
    public void httpWallet(ResultListener resultListener) {
        // An empty map is sent rather than null, as in the other calls that take no parameters.
        httpTool.httpLoadPost(WalletCloudApi.BALANCE_INFO, new HashMap<String, String>(), resultListener);
    }

    // 新钱包信息
    public void httpNewWalletInfo(ResultListener resultListener) {
        httpTool.httpLoadPost(WalletCloudApi.NEW_BALANCE_INFO, new HashMap<String, String>(), resultListener);
    }

    // 支付宝是否可提现
    public void httpZfbSetChannel(ResultListener resultListener) {
        httpTool.httpLoadPost(WalletCloudApi.ZFB_SET_CHANNEL, new HashMap<String, String>(), resultListener);
    }

    // 充值方式
    public void httpRechargeChannel(ResultListener resultListener) {
        httpTool.httpLoadPost(WalletCloudApi.RECHARGE_CHANNEL, new HashMap<String, String>(), resultListener);
    }

    // 微信(1)、支付宝(2)充值下单
    public void httpRecharge(int payType, String money, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("payType", String.valueOf(payType));
        params.put("money", money);
        httpTool.httpLoadPost(WalletCloudApi.RECHARGE_RECHARGE, params, resultListener);
    }

    // 银行卡充值下单，验证码发到预留手机
    public void normalSmsPay(String sessionId, String payType, String bankChannel, long bankId, String money, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("payType", payType);
        params.put("bankChannel", bankChannel);
        params.put("bankId", String.valueOf(bankId));
        params.put("money", money);
        httpTool.httpLoadPost(WalletCloudApi.HUIJUNOSMSPAY, params, resultListener);
    }

    /**
     * Sends the SMS code for a bank-card order; this call and pushHufuCode build identical
     * parameters through confirmParams and differ only in the endpoint.
     */
    public void pushHuiJuCode(String sessionId, String smsCode, String orderId, String bankChannel, ResultListener resultListener) {
        httpTool.httpLoadPost(WalletCloudApi.HUIJUPAYCODE, confirmParams(smsCode, orderId, bankChannel), resultListener);
    }

    public void pushHufuCode(String sessionId, String smsCode, String orderId, String bankChannel, ResultListener resultListener) {
        httpTool.httpLoadPost(WalletCloudApi.HUFUPAYCODE, confirmParams(smsCode, orderId, bankChannel), resultListener);
    }

    /**
     * Makes a new map on each call holding smsCode, orderId and bankChannel; both confirm requests
     * use it.
     */
    private static Map<String, String> confirmParams(String smsCode, String orderId, String bankChannel) {
        Map<String, String> params = new HashMap<>();
        params.put("smsCode", smsCode);
        params.put("orderId", orderId);
        params.put("bankChannel", bankChannel);
        return params;
    }

    // 提现申请：payType 3 银行卡 / 2 支付宝
    public void CommitWithdraw(String sessionId, long bankId, String money, String password, int payType, ResultListener resultListener) {
        // bankId is sent whatever payType is, the Alipay case included, and the password goes
        // under the key payPassword.
        Map<String, String> params = new HashMap<>();
        params.put("bankId", String.valueOf(bankId));
        params.put("money", money);
        params.put("payPassword", password);
        params.put("payType", String.valueOf(payType));
        httpTool.httpLoadPost(WalletCloudApi.APPLYEXTRA, params, resultListener);
    }

    // 提现记录
    public void httpWithdrawalsRecord(int pageNo, int pageSize, ResultListener resultListener) {
        // The paged withdrawal history of the old wallet; the new wallet has its own endpoint in
        // httpNewWalletWithdrawalsRecord.
        httpTool.httpLoadPost(WalletCloudApi.PAGEEXTRALOG, pageParams(pageNo, pageSize), resultListener);
    }

    public void httpNewWalletWithdraw(String money, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        httpTool.httpLoadPost(WalletCloudApi.NEW_WALLET_WITHDRAW, params, resultListener);
    }

    /**
     * Asks for a withdraw token keyed by the orderNo the caller supplies.
     */
    public void httpNewWalletGetWithdrawToken(String orderNo, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        httpTool.httpLoadPost(WalletCloudApi.NEW_WALLET_GET_WITHDRAW_TOKEN, params, resultListener);
    }

    public void httpNewWalletWithdrawalsRecord(int pageNo, int pageSize, ResultListener resultListener) {
        httpTool.httpLoadPost(WalletCloudApi.NEW_WALLET_PAGEEXTRALOG, pageParams(pageNo, pageSize), resultListener);
    }

    // 账单：type 为 AccountWalletLogTypeQueryEnum
    public void httpWalletLog(boolean isNewWallet, int type, int pageNo, int pageSize, ResultListener resultListener) {
        // Starts from the page map and adds type, so one request carries pageNo, pageSize and
        // type; isNewWallet only chooses the endpoint, for example true posts to
        // NEW_WALLET_BALANCE_PAGE_RECORD.
        Map<String, String> params = pageParams(pageNo, pageSize);
        params.put("type", String.valueOf(type));
        httpTool.httpLoadPost(isNewWallet ? WalletCloudApi.NEW_WALLET_BALANCE_PAGE_RECORD : WalletCloudApi.BALANCE_PAGE_RECORD, params, resultListener);
    }

    public void httpAccountDetails(boolean isNewWallet, String transactionNo, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("transactionNo", transactionNo);
        // As in httpWalletLog, isNewWallet only switches between the two detail endpoints; the
        // transactionNo parameter is the same for both.
        httpTool.httpLoadPost(isNewWallet ? WalletCloudApi.NEW_WALLET_ACCOUNT_DETAILS : WalletCloudApi.ACCOUNT_DETAILS, params, resultListener);
    }

    // 设置或修改支付密码：code 为 type 类型的短信验证码
    public void httpUpdatePayPsw(String sessionId, String code, String payPwd, String type, ResultListener resultListener) {
        // code is checked against the SMS kind named by type, and the new password goes under the
        // key payPassword.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("payPassword", payPwd);
        params.put("type", type);
        httpTool.httpLoadPost(WalletCloudApi.BALANCE_UPDATE_PAY_PSW, params, resultListener);
    }

    // 是否已设置支付密码：data 为 boolean
    public void httpIsSetPayPsw(ResultListener resultListener) {
        httpTool.httpLoadPost(WalletCloudApi.BALANCE_IS_SET_PAY_PSW, new HashMap<String, String>(), resultListener);
    }

    /**
     * Both numbers become decimal text, so page 2 of 20 gives pageNo "2" and pageSize "20"; the
     * map is mutable, so httpWalletLog can add its type key.
     */
    private static Map<String, String> pageParams(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }
}
