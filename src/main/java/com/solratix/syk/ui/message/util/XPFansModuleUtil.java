/*
 * Wraps the fans HTTP tool for looking up users, friends and groups. Each method sends one request
 * and, in normal(), hands either the raw JSON reply or a bean or list parsed from its "data" field
 * to the given RequestCallBack. Parsed results reach the callback only when parsing gives a
 * non-null value. The user lookups share one SelectFriendListBean mapping and differ in the
 * endpoint and the keys they query by. None of the methods null-check the callback, so callers
 * must pass one. Only httpJoinGroup reports errors to the callback; the others leave errors to the
 * base listener.
 */
package com.solratix.syk.ui.message.util;

import android.content.Context;

import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.listener.LoadingCodeResultListener;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import java.util.List;

import org.json.JSONObject;

public class XPFansModuleUtil extends XPBaseUtil {
    public XPFansModuleUtil(Context context) {
        super(context);
    }

    /**
     * account and bid are passed straight to the fans list endpoint, and the "data" array becomes
     * a list of SelectFriendListBean.
     */
    public void httpFansList(String account, String bid, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpFansList(account, bid, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                List<SelectFriendListBean> mList = GsonUtil.gsonToList(jo.optJSONArray("data"), SelectFriendListBean.class);
                // A null list means nothing is reported, so a caller waiting on this callback gets
                // no reply.
                if (mList != null) {
                    requestCallBack.success(mList);
                }
            }
        });
    }

    public void httpMyData(String newId, final RequestCallBack callBack) {
        // Looks up newId with the viewer taken from NimUIKit's current account rather than from a
        // parameter. httpUserData makes the same call with the viewer passed in by the caller.
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpGetById(newId, NimUIKit.getAccount(), new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                SelectFriendListBean bean = GsonUtil.gsonToBean(jo.optJSONObject("data"), SelectFriendListBean.class);
                if (bean != null) {
                    callBack.success(bean);
                }
            }
        });
    }

    public void httpJoinGroup(String tid, String accountId, String text, final RequestCallBack callBack) {
        // Uses LoadingCodeResultListener instead of SimpleErrorResultListener. Both success and
        // error reach the callback as raw JSON.
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpJoinGroup(tid, accountId, text, new LoadingCodeResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                callBack.success(jo);
            }

            @Override
            public void error(int ret, JSONObject jo, Object[] formData) {
                callBack.error(jo);
            }
        });
    }

    public void httpGetGroupMessage(final String accountId, String tid, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpGetGroupMessage(accountId, tid, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                // The raw reply is forwarded as is; unlike the lookups, nothing is parsed or
                // checked first.
                callBack.success(jo);
            }
        });
    }

    public void httpUserData(final String account, String curAccount, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpGetById(account, curAccount, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                // Same mapping as httpMyData; only a non-null bean is reported.
                SelectFriendListBean bean = GsonUtil.gsonToBean(jo.optJSONObject("data"), SelectFriendListBean.class);
                if (bean != null) {
                    callBack.success(bean);
                }
            }
        });
    }

    /**
     * 该用户是否曾经加过好友
     */
    public void httpUserFormerFriend(String friendId, String newId, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpUserFormerFriend(friendId, newId, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                // A null reply is dropped. Otherwise the raw JSON goes to the callback for the
                // caller to read.
                if (jo != null) {
                    callBack.success(jo);
                }
            }
        });
    }

    /**
     * 通过t_id 和 勺子号查找用户资料
     */
    public void httpUserDataByTid(final String account, String no, String tid, final RequestCallBack callBack) {
        // Queries by account, no and tid together on one endpoint.
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpGetByIdAndTid(account, no, tid, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                SelectFriendListBean bean = GsonUtil.gsonToBean(jo.optJSONObject("data"), SelectFriendListBean.class);
                if (bean != null) {
                    callBack.success(bean);
                }
            }
        });
    }

    /**
     * 查找用户资料2
     */
    public void httpUserDataByNo(String newId, String no, final RequestCallBack callBack) {
        // Queries by newId and no through the newer lookup endpoint.
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpNewGetByNo(newId, no, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                SelectFriendListBean bean = GsonUtil.gsonToBean(jo.optJSONObject("data"), SelectFriendListBean.class);
                if (bean != null) {
                    callBack.success(bean);
                }
            }
        });
    }

    /**
     * 名片点击搜索时调用的接口
     */
    public void httpIsCardSearch(String uid, String id_no, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpIsCardSearch(uid, id_no, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                // The reply is returned unparsed, leaving the caller to read its fields.
                callBack.success(jo);
            }
        });
    }

    /**
     * 根据二维码获取勺子号
     */
    public void httpUserDataByCode(String code, final RequestCallBack callBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpGetByCode(code, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                // Resolves a code to a user record; only a non-null parsed bean is reported.
                SelectFriendListBean bean = GsonUtil.gsonToBean(jo.optJSONObject("data"), SelectFriendListBean.class);
                if (bean != null) {
                    callBack.success(bean);
                }
            }
        });
    }
    public void httpHasWaitWithdrawOrder(final RequestCallBack callBack){
        // No user or session argument is sent, and the reply is forwarded only when it is
        // non-null.
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpHasWaitWithdrawOrder(new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int requestCode, JSONObject jo, Object[] formData) {
                if (jo != null) {
                    callBack.success(jo);
                }
            }
        });
    }
}
