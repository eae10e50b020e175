/*
 * Starts Alipay and WeChat payments and reports their outcomes over EventBus instead of through
 * callbacks. Alipay's whole outcome is posted from a worker thread. For WeChat, only launch
 * failures are posted here.
 */
package com.solratix.syk.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

/**
 * 微信、支付宝支付：结果以 MessageEvent.PAY_SUCCESS（金额）或 PAY_FAIL（原因）发出
 */
public class PayUtil extends XPBaseUtil {
    /**
     * Only this resultStatus counts as paid; any other status, or none at all, is treated as a
     * failure.
     */
    private static final String ALIPAY_PAID = "9000";

    public PayUtil(Activity activity) {
        super(activity);
    }

    /** Alipay's app payment blocks, so it runs off the main thread; the outcome comes back as an event. */
    public void startAlipayPay(final String orderInfo, final String money) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 waits until the user finishes in Alipay, and the true flag asks the SDK to
                // show its loading view.
                Map<String, String> result = new PayTask(getActivity()).payV2(orderInfo, true);
                if (ALIPAY_PAID.equals(result.get("resultStatus"))) {
                    // Posted from the worker thread, so subscribers get it on whatever thread
                    // their subscription mode picks. Success carries the caller's money string,
                    // and failure carries Alipay's memo.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PAY_SUCCESS, money));
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PAY_FAIL, result.get("memo")));
                }
            }
        }).start();
    }

    /** Hands the order to the WeChat app, whose answer reaches the app's pay-result screen. */
    public void startWXPay(JSONObject order) {
        // The order's appid is used to create the API, to register it and in the request; any
        // missing key gives an empty string.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), order.optString("appid"));
        api.registerApp(order.optString("appid"));
        // Without WeChat installed, the user sees a toast and listeners still receive PAY_FAIL.
        if (!api.isWXAppInstalled()) {
            showToast("请先安装微信");
            EventBus.getDefault().post(new MessageEvent(MessageEvent.PAY_FAIL, "未安装微信"));
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.optString("appid");
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.packageValue = order.optString("package");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.sign = order.optString("sign");
        // A true result only means WeChat was opened, and no event is posted for it here.
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.PAY_FAIL, "微信支付调起失败"));
        }
    }
}
