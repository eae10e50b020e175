/*
 * Sets the pay password from an SMS code and the new password through the wallet HTTP tool. It
 * always passes the fixed action value "7" and forwards only successful replies, so server errors
 * and network failures stay with the listener and never reach the caller.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

public class SetPayPasswordUtil extends XPBaseUtil {
    public SetPayPasswordUtil(Context context) {
        super(context);
    }
    public void httpSetPayPassword(String code,String payPwd,final RequestCallBack requestCallBack){
        HttpCenter.getInstance(getContext()).getWalletHttpTool().httpUpdatePayPsw(getSessionId(), code, payPwd, "7", new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if(requestCallBack!=null){
                    requestCallBack.success(response);
                }
            }
        });


    }
}
