package com.solratix.syk.ui.contact.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 好友申请与黑名单: send a request, the requests to me, accept one, move a user on or off the black
 * list, give a friend a remark and delete a friend. A change of the friends refreshes MyRongIMUtil's friend list.
 */
public class FriendRequestUtil extends XPBaseUtil {

    public FriendRequestUtil(Context context) {
        super(context);
    }

    /** The reply's desc says whether the request went out or the two are friends already. */
    public void httpAddFriend(String accid, String reason, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpAddFriend(accid, reason, listener(requestCallBack, true));
    }

    /** The reply's data: the requesters (SelectFriendListBean fields plus reason, state 0/1, createTime), newest first. */
    public void httpNewFriendList(RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpNewFriendList(listener(requestCallBack, false));
    }

    public void httpAgreeFriend(String accid, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpAgreeFriend(accid, listener(requestCallBack, true));
    }

    public void httpSetBlack(String accid, boolean isBlack, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpSetBlack(accid, isBlack, listener(requestCallBack, true));
    }

    public void httpSetRemark(String accid, String remark, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpSetRemark(accid, remark, listener(requestCallBack, true));
    }

    public void httpDeleteFriend(String accid, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpDeleteFriend(accid, listener(requestCallBack, true));
    }

    private SimpleErrorResultListener listener(final RequestCallBack requestCallBack, final boolean refreshFriends) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                if (refreshFriends) {
                    MyRongIMUtil.getInstance(getContext()).refreshFriendList();
                }
                requestCallBack.success(response);
            }

            @Override
            public void error(int what, JSONObject response, Object... tag) {
                super.error(what, response, tag);
                requestCallBack.error(response);
            }
        };
    }
}
