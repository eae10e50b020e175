/*
 * Sends the two phone-change requests, each with the session id. verifyOldPhone checks the current
 * number's code, and alterPhone submits the new number with its code. Nothing here enforces that
 * alterPhone follows verifyOldPhone.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 更换手机号: the old mobile's SMS code first, then the new mobile with its code.
 */
public class AlterNameUtil extends XPBaseUtil {

    public AlterNameUtil(Context context) {
        super(context);
    }

    public void verifyOldPhone(String phone, String code, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().verifyOldPhone(getSessionId(), phone, code, listener(requestCallBack));
    }

    public void alterPhone(String phone, String code, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().alterPhone(getSessionId(), phone, code, listener(requestCallBack));
    }

    /**
     * Only success is forwarded, with the whole reply. Failures stay with
     * SimpleErrorResultListener, so requestCallBack.error is not called from here.
     */
    private SimpleErrorResultListener listener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response);
            }
        };
    }
}
