package com.solratix.syk.utils.xp;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 版本与动态圈未读: the unread-moments count that the Discover tab shows as a badge.
 */
public class XPVersionUtil extends XPBaseUtil {

    /**
     * @param appName       the app's name, for the update notice
     * @param showLatestTip whether "already the latest version" is told
     * @param isForce       whether an update must be taken
     */
    public XPVersionUtil(Context context, String appName, boolean showLatestTip, boolean isForce) {
        super(context);
    }

    /** Hands on the whole reply: its data is the number of moments of others not seen yet. */
    public void httpTopicReadNum(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpTopicReadNum(new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                requestCallBack.success(result);
            }

            @Override
            public void error(int requestId, JSONObject result, Object... object) {
                super.error(requestId, result, object);
                requestCallBack.error(result);
            }
        });
    }
}
