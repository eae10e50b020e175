/*
 * Wraps every wallet request of WalletHttpTool and fetches the tool from HttpCenter for each call.
 * Replies pass through listener. On success it sends the whole reply to the caller; on error it
 * lets the base class handle the reply first and then passes it on. beanListener builds on
 * listener to turn data into a bean. httpRecharge builds on it to choose the shape of data by
 * payType. Paged queries pass page and pageSize straight through to the tool.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.bean.AccountDetailsBean;
import com.solratix.syk.bean.BalanceInfoBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.http.tool.WalletHttpTool;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

/**
 * 钱包：余额、充值、提现、账单
 */
public class WalletDetailUtil extends XPBaseUtil {
    public WalletDetailUtil(Context context) {
        super(context);
    }

    /**
     * Looked up on each call instead of being cached in a field.
     */
    private WalletHttpTool tool() {
        return HttpCenter.getInstance(getContext()).getWalletHttpTool();
    }

    /** Success gets the whole reply, error the reply after its desc is shown. */
    private SimpleErrorResultListener listener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                requestCallBack.success(response);
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                // super.error runs first, so the default handling happens before the caller's
                // error.
                super.error(serial, response, order);
                requestCallBack.error(response);
            }
        };
    }

    /** Success gets the reply's data as a bean of the class. */
    private SimpleErrorResultListener beanListener(final Class<?> beanClass, final RequestCallBack requestCallBack) {
        // Wraps listener, so errors still get the default handling and then reach the caller
        // unchanged.
        return listener(new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The cast holds because listener always passes the JSONObject reply to success.
                requestCallBack.success(GsonUtil.gsonToBean(((JSONObject) object).optJSONObject("data"), beanClass));
            }

            @Override
            public void error(Object object) {
                requestCallBack.error(object);
            }
        });
    }

    /** Success gets a BalanceInfoBean. */
    public void httpWallet(RequestCallBack requestCallBack) {
        tool().httpWallet(beanListener(BalanceInfoBean.class, requestCallBack));
    }

    /** Success gets the reply: data {balance, walletId}. */
    public void httpNewWalletInfo(RequestCallBack requestCallBack) {
        tool().httpNewWalletInfo(listener(requestCallBack));
    }

    public void httpZfbSetChannel(RequestCallBack requestCallBack) {
        tool().httpZfbSetChannel(listener(requestCallBack));
    }

    public void httpRechargeChannel(RequestCallBack requestCallBack) {
        tool().httpRechargeChannel(listener(requestCallBack));
    }

    /**
     * Success gets what the pay app needs: the WeChat order (JSONObject) for payType 1, the Alipay
     * order string for payType 2.
     */
    public void httpRecharge(final int payType, String money, final RequestCallBack requestCallBack) {
        tool().httpRecharge(payType, money, listener(new RequestCallBack() {
            @Override
            public void success(Object object) {
                JSONObject response = (JSONObject) object;
                // Any payType other than 1 takes the string branch, so the caller must cast the
                // result according to the payType it sent.
                requestCallBack.success(payType == 1 ? response.optJSONObject("data") : response.optString("data"));
            }

            @Override
            public void error(Object object) {
                requestCallBack.error(object);
            }
        }));
    }

    public void httpNewWalletWithdraw(String money, RequestCallBack requestCallBack) {
        tool().httpNewWalletWithdraw(money, listener(requestCallBack));
    }

    public void httpNewWalletGetWithdrawToken(String orderNo, RequestCallBack requestCallBack) {
        tool().httpNewWalletGetWithdrawToken(orderNo, listener(requestCallBack));
    }

    /** Success gets the reply: data {list, total, pageNo, pageSize}. */
    public void httpNewWalletWithdrawalsRecord(int page, int pageSize, RequestCallBack requestCallBack) {
        tool().httpNewWalletWithdrawalsRecord(page, pageSize, listener(requestCallBack));
    }

    public void httpWithdrawalsRecord(int page, int pageSize, RequestCallBack requestCallBack) {
        tool().httpWithdrawalsRecord(page, pageSize, listener(requestCallBack));
    }

    public void httpWalletLog(boolean isNewWallet, int type, int page, int pageSize, RequestCallBack requestCallBack) {
        tool().httpWalletLog(isNewWallet, type, page, pageSize, listener(requestCallBack));
    }

    /** Success gets an AccountDetailsBean. */
    public void httpAccountDetails(String transactionNo, RequestCallBack requestCallBack) {
        // The two detail calls share one tool method and differ only in the leading boolean: false
        // here, true in the call below.
        tool().httpAccountDetails(false, transactionNo, beanListener(AccountDetailsBean.class, requestCallBack));
    }

    public void httpNewWalletAccountDetails(String transactionNo, RequestCallBack requestCallBack) {
        tool().httpAccountDetails(true, transactionNo, beanListener(AccountDetailsBean.class, requestCallBack));
    }
}
