/*
 * Wraps the red-packet requests of RedHttpTool for the screens. Each public method passes its
 * arguments through, puts the wallet flag first and attaches a listener from listener(asBean,
 * callback) that shapes the reply for the caller's RequestCallBack. Preread and detail requests
 * deliver a RedDetailBean, while send and receive requests deliver the raw reply JSONObject, so a
 * caller casts according to the method it used.
 */
package com.solratix.syk.ui.radPacket.util;

import android.content.Context;

import com.solratix.syk.bean.RedDetailBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.http.tool.RedHttpTool;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

/**
 * 红包: each request has an old-wallet and a new-wallet form. Errors reach the callback with the whole
 * reply (errorCode, desc) and show no toast here, since the callers decide what to show.
 */
public class RedUtil extends XPBaseUtil {

    public RedUtil(Context context) {
        super(context);
    }

    /**
     * Gets the tool from HttpCenter with this util's context on every request instead of keeping
     * it in a field.
     */
    private RedHttpTool tool() {
        return HttpCenter.getInstance(getContext()).getRedHttpTool();
    }

    /** Success hands over the reply's data as a RedDetailBean when asBean, else the whole reply. */
    private SimpleErrorResultListener listener(final boolean asBean, final RequestCallBack requestCallBack) {
        // Success is split by asBean, and error goes straight to requestCallBack.error with the
        // reply. For example, requestRedDetail leads to success(RedDetailBean) built from the
        // reply's data, while requestRedReceiptOne leads to success(JSONObject) with the whole
        // reply.
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                if (!asBean) {
                    requestCallBack.success(response);
                    return;
                }
                // Only the data object is converted, so the bean's fields must match the keys
                // inside data, not those of the outer reply.
                RedDetailBean bean = GsonUtil.gsonToBean(response.optJSONObject("data"), RedDetailBean.class);
                if (bean != null) {
                    requestCallBack.success(bean);
                }
            }

            @Override
            public void error(int what, JSONObject response, Object... tag) {
                requestCallBack.error(response);
            }
        };
    }

    /** The reply's data holds redOrderNo; the packet goes into the chat as a message from the server. */
    public void sendRed(boolean isNewWallet, String toAccid, boolean isGroup, int mode, String amount, int num, String remark,
                        String accids, String payPassword, RequestCallBack requestCallBack) {
        // The argument order here must match httpSendRed, because several neighbours share a type
        // (String, boolean, int) and a swap would still compile.
        tool().httpSendRed(isNewWallet, toAccid, isGroup, mode, amount, num, remark, accids, payPassword, listener(false, requestCallBack));
    }

    public void requestRedPrereadRedByRedNo(String redNo, RequestCallBack requestCallBack) {
        tool().httpPrereadRed(false, redNo, listener(true, requestCallBack));
    }

    public void requestNewWalletRedPrereadRedByRedNo(String redNo, RequestCallBack requestCallBack) {
        tool().httpPrereadRed(true, redNo, listener(true, requestCallBack));
    }

    public void requestRedReceiptOne(String redNo, RequestCallBack requestCallBack) {
        tool().httpReceiptOne(false, redNo, listener(false, requestCallBack));
    }

    public void requestNewWalletRedReceiptOne(String redNo, RequestCallBack requestCallBack) {
        tool().httpReceiptOne(true, redNo, listener(false, requestCallBack));
    }

    public void requestReceiptFromGroup(String redNo, String sessionId, RequestCallBack requestCallBack) {
        tool().httpReceiptFromGroup(false, redNo, listener(false, requestCallBack));
    }

    public void requestNewWalletReceiptFromGroup(String redNo, String sessionId, RequestCallBack requestCallBack) {
        tool().httpReceiptFromGroup(true, redNo, listener(false, requestCallBack));
    }

    public void requestRedDetail(String redOrderNo, String sessionId, RequestCallBack requestCallBack) {
        // The four detail methods differ only in two flags: the first picks the new wallet, and
        // the third is true in the plain forms and false in the NotCache forms.
        tool().httpRedDetail(false, redOrderNo, true, listener(true, requestCallBack));
    }

    public void requestRedDetailNotCache(String redOrderNo, String sessionId, RequestCallBack requestCallBack) {
        tool().httpRedDetail(false, redOrderNo, false, listener(true, requestCallBack));
    }

    public void requestNewWalletRedDetail(String redOrderNo, String sessionId, RequestCallBack requestCallBack) {
        tool().httpRedDetail(true, redOrderNo, true, listener(true, requestCallBack));
    }

    public void requestNewWalletRedDetailNotCache(String redOrderNo, String sessionId, RequestCallBack requestCallBack) {
        tool().httpRedDetail(true, redOrderNo, false, listener(true, requestCallBack));
    }
}
