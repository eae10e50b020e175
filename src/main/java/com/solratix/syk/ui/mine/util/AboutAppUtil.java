/*
 * Wraps user HTTP calls for content pages, notices and several web-page messages, each sent
 * through HttpCenter's user tool. Two listener factories decide what the caller's success
 * receives: dataListener unwraps the reply's data object, and replyListener passes the whole
 * reply. Only normal is overridden, so failures stay with SimpleErrorResultListener and the
 * caller's error is not called from this class.
 */
package com.solratix.syk.ui.mine.util;

import android.app.Activity;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 关于应用: content pages (agreements, notices) and the addresses of the web pages.
 */
public class AboutAppUtil extends XPBaseUtil {

    public AboutAppUtil(Activity activity) {
        super(activity);
    }

    /**
     * A content page by id: the callback gets its data (name, content).
     */
    public void httpContentGet(int id, final RequestCallBack requestCallBack) {
        // The content and notice requests send only their id. The web-page requests below also
        // carry getSessionId().
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpContentGet(id, dataListener(requestCallBack));
    }

    /**
     * A notice by id: the callback gets its data (title, content).
     */
    public void httpNoticeContentGet(String noticeId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpNoticeContentGet(noticeId, dataListener(requestCallBack));
    }

    /** The callbacks below get the whole reply. */
    public void httpShopWebMsg(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpShopWebMsg(getSessionId(), replyListener(requestCallBack));
    }

    public void httpNiceNumberShopWebMsg(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpNiceNumberShopWebMsg(getSessionId(), replyListener(requestCallBack));
    }

    public void httpExplainShopWebMsg(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpExplainShopWebMsg(getSessionId(), replyListener(requestCallBack));
    }

    public void httpCustomerServiceShopWebMsg(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpCustomerServiceShopWebMsg(getSessionId(), replyListener(requestCallBack));
    }

    /**
     * optJSONObject returns null when data is absent or is not an object, so success can receive
     * null.
     */
    private SimpleErrorResultListener dataListener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response.optJSONObject("data"));
            }
        };
    }

    /**
     * Used by all four web-page requests. The caller gets the reply object exactly as the listener
     * received it.
     */
    private SimpleErrorResultListener replyListener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response);
            }
        };
    }
}
