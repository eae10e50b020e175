/*
 * Handles topic messages: a paged list, clearing all messages, and binding a recommendation code
 * through the topic HTTP tool with the session id from XPBaseUtil. The list call forwards every
 * outcome. Clearing shows the server's description before calling back. Binding uses
 * LoadingCodeResultListener instead of SimpleErrorResultListener and overrides its error handling.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.listener.LoadingCodeResultListener;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import okhttp3.Call;

import org.json.JSONObject;

public class MsgUtil extends XPBaseUtil {
    public MsgUtil(Context context) {
        super(context);
    }

    /**
     * 获取消息列表
     */
    public void requestTopicMsgs(int page, int pageSize, final RequestCallBack requestCallBack){

        // Passes the page and pageSize given by the caller. Success, server errors and network
        // failures are all forwarded, each guarded by a null-callback check.
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpTopicMsgs(getSessionId(), page, pageSize, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if(requestCallBack!=null){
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
     * 清空消息
     */
    public void requestDelmsgs(final RequestCallBack requestCallBack){
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpDelMsgs(getSessionId(), new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                // showDesc from the base class runs on every successful reply before the callback,
                // even if the callback is null.
                showDesc(response);
                if(requestCallBack!=null){
                    requestCallBack.success(response);
                }
            }
        });
    }

    /**
     * 绑定推荐码
     */
    public void httpSetBgtNo(String bgtNo, final RequestCallBack requestCallBack) {
        // Uses LoadingCodeResultListener here, so this call's feedback differs from the
        // SimpleErrorResultListener used by the other methods.
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpSetBgtNo(getSessionId(), bgtNo, new LoadingCodeResultListener(getContext()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                showDesc(response);
                if (requestCallBack != null) {
                    requestCallBack.success(response);
                }
            }

            // This override does not call super, so the listener's own error handling is replaced
            // by forwarding the error to the caller.
            @Override
            public void error(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    requestCallBack.error(response);
                }
            }
        });
    }
}
