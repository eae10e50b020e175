/*
 * Wraps the topic requests of TopicHttpTool, reached through HttpCenter, and turns their listener
 * replies into RequestCallBack calls. listener() builds the shared bridge: on success it hands on
 * either the reply's data array or the whole reply, and on error it runs the base error handling
 * and then passes the reply on. httpMyFollow has its own bridge, which turns the data into beans.
 */
package com.solratix.syk.ui.circle.util;

import android.content.Context;

import com.solratix.syk.bean.MyFansAndMyFollowBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

/**
 * 动态圈: the moments list, posting one, and following their authors.
 */
public class CircleOfFriendsUtil extends XPBaseUtil {

    public CircleOfFriendsUtil(Context context) {
        super(context);
    }

    /** success: the JSONArray of moments {id, userAccid, nick, avatar, content, createTime, canFollow}. */
    public void httpTopicList(int pageNumber, int pageSize, final RequestCallBack requestCallBack) {
        // true means success gets result.optJSONArray("data"), which is null when data is missing
        // or isn't an array.
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpTopicList(pageNumber, pageSize, listener(requestCallBack, true));
    }

    public void httpPublishTopic(String content, final RequestCallBack requestCallBack) {
        // Posting and following pass the whole reply object to success.
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpPublishTopic(content, listener(requestCallBack, false));
    }

    public void httpFollow(String accountId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpFollow(accountId, listener(requestCallBack, false));
    }

    /** success: List&lt;MyFansAndMyFollowBean&gt; of the people followed. */
    public void httpMyFollow(String searchKey, int pageNumber, int pageSize, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpMyFollow(searchKey, pageNumber, pageSize, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                // GsonUtil maps the data array to a list of MyFansAndMyFollowBean.
                requestCallBack.success(GsonUtil.gsonToList(result.optJSONArray("data"), MyFansAndMyFollowBean.class));
            }

            @Override
            public void error(int requestId, JSONObject result, Object... object) {
                // The base error handling runs first, then the caller's error gets the same reply.
                super.error(requestId, result, object);
                requestCallBack.error(result);
            }
        });
    }

    public void httpDelFollow(String accountId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpDelFollow(accountId, listener(requestCallBack, false));
    }

    /** Passes on the reply's data array, or the whole reply. */
    private SimpleErrorResultListener listener(final RequestCallBack requestCallBack, final boolean dataArray) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                // For a reply {"data":[...]}, a true dataArray gives the callback just the array,
                // and false gives it the full JSONObject.
                requestCallBack.success(dataArray ? result.optJSONArray("data") : result);
            }

            @Override
            public void error(int requestId, JSONObject result, Object... object) {
                super.error(requestId, result, object);
                requestCallBack.error(result);
            }
        };
    }
}
