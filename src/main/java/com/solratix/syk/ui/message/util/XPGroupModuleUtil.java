package com.solratix.syk.ui.message.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 群组: create a group, invite, admins, red-packet bans and the member list. Each callback gets the
 * whole reply; an error's desc is shown before the callback's error runs.
 */
public class XPGroupModuleUtil extends XPBaseUtil {

    public XPGroupModuleUtil(Context context) {
        super(context);
    }

    /** The reply's data is the new group's id. */
    public void httpCreateGroup(String sessionId, String name, String accids, String image, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getGroupHttpTool().httpCreateGroup(name, accids, image, listener(requestCallBack));
    }

    public void httpInvitationJoinGroup(String sessionId, String groupId, String reason, String accids, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getGroupHttpTool().httpInvitationJoinGroup(groupId, reason, accids, listener(requestCallBack));
    }

    public void httpAddAdmin(String groupId, String accids, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getGroupHttpTool().httpAddAdmin(groupId, accids, listener(requestCallBack));
    }

    public void httpGroupBatchSetGagRed(String groupId, String accids, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getGroupHttpTool().httpGroupBatchSetGagRed(groupId, accids, listener(requestCallBack));
    }

    /** The reply's data is the accids barred from red packets. */
    public void httpGroupGagRedAllAccid(String groupId, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getGroupHttpTool().httpGroupGagRedAllAccid(groupId, listener(requestCallBack));
    }

    /** The reply's data.list is a page of members. */
    public void httpGroupUsers(String sessionId, String groupId, String keyword, int pageNum, int pageSize, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getGroupHttpTool().httpGroupUsers(keyword, String.valueOf(pageSize), groupId, pageNum, 0, listener(requestCallBack));
    }

    /** The owner or an admin agrees to (or refuses) a join request, by its number. */
    public void httpJoinCheck(String no, boolean agree, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getGroupHttpTool().httpJoinCheck(no, agree, listener(requestCallBack));
    }

    private SimpleErrorResultListener listener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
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
