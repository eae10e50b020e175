package com.solratix.syk.utils;

import android.app.Activity;
import android.content.Context;

import com.solratix.syk.config.MessageEvent;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

import org.greenrobot.eventbus.EventBus;

/**
 * The web pages' Alipay H5 payments: the pay SDK takes over an Alipay cashier address, and its
 * result comes back as H5_PAY_SUCCESS or H5_PAY_FAIL, tagged with the screen that started it.
 */
public class WebViewPageUtil {
    /** Alipay's code for a paid order. */
    private static final String ALIPAY_SUCCESS = "9000";

    /**
     * @return true when the address is an Alipay payment that the pay SDK has taken over
     */
    public static boolean isOpenAlipayPayFromH5(Context context, String url, final String tag) {
        PayTask task = new PayTask((Activity) context);
        return task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel result) {
                int id = ALIPAY_SUCCESS.equals(result.getResultCode()) ? MessageEvent.H5_PAY_SUCCESS : MessageEvent.H5_PAY_FAIL;
                EventBus.getDefault().post(new MessageEvent(id, tag));
            }
        });
    }

    /**
     * @return true when the pay result belongs to the screen with this tag
     */
    public static boolean isCanHandlerResult(MessageEvent event, String tag) {
        Object[] message = event.getMessage();
        return message != null && message.length > 0 && tag.equals(message[0]);
    }
}
