/*
 * Wraps three fans-tool endpoints: a paged blacklist fetch, a device list and device deletion,
 * each keyed by the session id from XPBaseUtil. Every method forwards the raw JSON on success, the
 * server's JSON on error and the exception on network failure, each only when the callback is
 * non-null. Because the listener is built with getActivity(), the base class must be able to
 * supply an activity at call time.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import okhttp3.Call;

import org.json.JSONObject;

public class BlackListUtil extends XPBaseUtil {

    public BlackListUtil(Context context) {
        super(context);
    }


    /**
     * Pages through the blacklist by an opaque pageKey instead of a page number. The caller takes
     * the next key from the response it receives.
     */
    public void requestBlackList(String pageKey, final RequestCallBack requestCallBack){
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpListBlack(getSessionId(), pageKey, new SimpleErrorResultListener(getActivity()) {

            // Forwards even a null response, because the null check here covers only the callback.
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    requestCallBack.success(response);
                }
            }



            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                if (requestCallBack != null) {
                    requestCallBack.error(response);
                }
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }

    /**
     * Removes the device identified by the given string. The reply is forwarded unchanged, and
     * both server errors and network failures reach the caller.
     */
    public void requestDeleteDevice(String device, final RequestCallBack requestCallBack){
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpDeleteDevice(getSessionId(), device, new SimpleErrorResultListener(getActivity()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    requestCallBack.success(response);
                }
            }



            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                if (requestCallBack != null) {
                    requestCallBack.error(response);
                }
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }

    /**
     * Lists devices for the session with no paging parameters and the same three-way forwarding as
     * the blacklist call.
     */
    public void requestDeviceList(final RequestCallBack requestCallBack){
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpDeviceList(getSessionId(), new SimpleErrorResultListener(getActivity()) {

            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    requestCallBack.success(response);
                }
            }



            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                if (requestCallBack != null) {
                    requestCallBack.error(response);
                }
            }

            @Override
            public void fail(int serial, Call call, Exception e, Object... order) {
                super.fail(serial, call, e, order);
                if (requestCallBack != null) {
                    requestCallBack.error(e);
                }
            }
        });
    }


}
