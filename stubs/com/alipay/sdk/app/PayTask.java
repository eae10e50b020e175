// Stand-in for the Alipay pay SDK's PayTask (a payment service, not served here): it never pays; every payment answers "cancelled by the user" (6001).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** An app payment: answers unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }

    /**
     * Takes over an Alipay cashier page; its payment answers unpaid on the main thread.
     * @return false for any other address
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        if (url == null || !url.contains("alipay")) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(new H5PayResultModel(CANCELLED)));
        return true;
    }
}
