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
 * 朋友圈: the people I follow, and unfollowing one.
 */
public class CircleOfFriendsUtil extends XPBaseUtil {

    public CircleOfFriendsUtil(Context context) {
        super(context);
    }

    /** Success gets a List of MyFansAndMyFollowBean. */
    public void httpMyFollow(String keyword, int pageNum, int pageSize, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpMyFollow(keyword, pageNum, pageSize, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(GsonUtil.gsonToList(response.optJSONArray("data"), MyFansAndMyFollowBean.class));
            }
        });
    }

    public void httpDelFollow(String accountId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpDelFollow(accountId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response);
            }
        });
    }
}
