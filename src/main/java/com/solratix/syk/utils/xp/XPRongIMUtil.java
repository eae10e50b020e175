/*
 * Wraps a set of server requests in callback-style methods. Each method gets an HTTP tool from
 * HttpCenter for the current context, sends one request, and receives the success response in
 * SimpleErrorResultListener.normal. There it reads the "data" field and either converts it with
 * GsonUtil into a bean or list, or forwards it as raw JSON to the caller's RequestCallBack. The
 * bean and list methods pass a result on only when conversion yields a non-null value, so an empty
 * or unparseable payload produces no callback at all. Error responses are left to
 * SimpleErrorResultListener, built with the activity supplied by XPBaseUtil.
 */
package com.solratix.syk.utils.xp;

import android.content.Context;

import com.solratix.syk.bean.GroupDetailsBean;
import com.solratix.syk.bean.GroupListBean;
import com.solratix.syk.bean.GroupUsersBean;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.bean.WalletConfigBean;
import com.solratix.syk.http.HttpCenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import java.util.List;

import org.json.JSONObject;

public class XPRongIMUtil extends XPBaseUtil {
    /**
     * Passes the context to XPBaseUtil, which provides the getContext and getActivity used by
     * every request below.
     */
    public XPRongIMUtil(Context context) {
        super(context);
    }

    /**
     * Looks up a profile by code, paired with the account currently logged in to NimUIKit rather
     * than a caller-supplied second argument as in httpUserData. The result arrives as a
     * SelectFriendListBean.
     */
    public void httpMyData(String code, RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getFansHttpTool()
                .httpGetById(code, NimUIKit.getAccount(), new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        // A null body ends the handler early, so the callback is not invoked for
                        // it.
                        if (jsonObject == null) return;
                        SelectFriendListBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), SelectFriendListBean.class);
                        // Only a non-null bean is passed on; otherwise the caller hears nothing
                        // from this success path.
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
                );
    }

    /**
     * Fetches the wallet configuration with no request parameters and delivers it as a
     * WalletConfigBean. The callback is declared final so the anonymous listener can capture it.
     */
    public void httpWalletConfig(final RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getUserHttpTool().httpWalletConfig(new SimpleErrorResultListener(this.getActivity()) {
            @Override
            public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                WalletConfigBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), WalletConfigBean.class);
                if (bean != null) {
                    callback.success(bean);
                }
            }
        });
    }

    //全部咨询问题列表
    public void httpRequestCustomerAllProblem(String mQueue, RequestCallBack callback) {
        // Fetches the full list of consultation questions for the queue mQueue. The "data" object
        // is forwarded as raw JSON, not converted to a bean.
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpRequestCustomerAllProblem(mQueue, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        if (jsonObject == null) return;
                        JSONObject resultObj = jsonObject.optJSONObject("data");
                        // optJSONObject returns null when "data" is absent or is not an object,
                        // and that null is still passed to the callback, so the receiver must
                        // handle it.
                        callback.success(resultObj);
                    }
                }
        );
    }



    //获取队列人数
    public void httpRequestCustomerLineUpNum(String mQueue, RequestCallBack callback) {
        // Unlike its neighbours, this passes the whole response envelope rather than "data", so
        // callers read the queue count from the full object themselves.
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpRequestCustomerLineUpNum(mQueue, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        if (jsonObject == null) return;
                        callback.success(jsonObject);
                    }
                }
        );
    }

    //获取客户自动回复
    public void httpRequestCustomerAutoReply(String mQueue, String mKefuUserId, RequestCallBack callback) {
        // Requests the automatic reply for a queue and a customer-service user id, forwarding
        // "data" as raw JSON. It may be null, as in httpRequestCustomerAllProblem.
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpRequestCustomerAutoReply(mQueue, mKefuUserId, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        if (jsonObject == null) return;
                        JSONObject resultObj = jsonObject.optJSONObject("data");
                        callback.success(resultObj);
                    }
                }
        );
    }

    /**
     * Uses the same httpGetById endpoint as httpMyData, but with the caller's userid and exit
     * values as the two arguments. The reply is parsed the same way.
     */
    public void httpUserData(String userid, String exit, RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpGetById(userid, exit, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        SelectFriendListBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), SelectFriendListBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }

    /**
     * This overload adds tourKey and forwards it to the four-argument httpGetById. Response
     * parsing is identical to the three-argument version.
     */
    public void httpUserData(String userid, String exit, String tourKey, RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpGetById(userid, exit, tourKey, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        SelectFriendListBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), SelectFriendListBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }

    //根据userNo的身份信息
    public void httpUserDataByNo(String userNo, String exit, RequestCallBack callback) {
        // Looks up a profile by userNo through httpNewGetByNo and parses the reply into the same
        // SelectFriendListBean shape as the id lookups.
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpNewGetByNo(userNo, exit, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        SelectFriendListBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), SelectFriendListBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }


    /**
     * Sends userid and blackId to httpScreenshotsInform and parses the reply's "data" as a
     * SelectFriendListBean, the same way as the profile lookups.
     */
    public void requestScreenshotsInform(String userid, String blackId, RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpScreenshotsInform(userid, blackId, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        SelectFriendListBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), SelectFriendListBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }

    //根据code的身份信息
    public void httpUserDataByCode(String code, RequestCallBack callback) {
        // This lookup takes only a code, with no account or exit argument, and yields a
        // SelectFriendListBean.
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpGetByCode(code, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        SelectFriendListBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), SelectFriendListBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }

    public void httpGroupData(String groupId, String userId, RequestCallBack callback) {
        // Fetches details of groupId for userId and delivers them as a GroupDetailsBean.
        HttpCenter.getInstance(this.getContext()).getGroupHttpTool().httpGetGroupDetails(groupId, userId, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        GroupDetailsBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), GroupDetailsBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }

    /**
     * Sends event, content, groupId and the flag b to httpLogWrite. Any "data" in the reply is
     * parsed as a GroupDetailsBean before the callback is invoked.
     */
    public void httpLogWrite(String event, String content, String groupId, boolean b, RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getGroupHttpTool().httpLogWrite(event, content, groupId, b, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        GroupDetailsBean bean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), GroupDetailsBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }

    public void httpAddressList(String userid, String accid, RequestCallBack callback) {
        // Requests the fans list for userid and accid. The callback receives a List of
        // SelectFriendListBean, not a single bean.
        HttpCenter.getInstance(this.getContext()).getFansHttpTool().httpFansList(userid, accid, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        // "data" is read as an array here. If the server returns an object or
                        // nothing under that key, optJSONArray yields null instead.
                        List<SelectFriendListBean> bean = GsonUtil.gsonToList(jsonObject.optJSONArray("data"), SelectFriendListBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }

    /**
     * Requests the groups for userid and accid and delivers them as a List of GroupListBean,
     * parsed from the "data" array.
     */
    public void httpGroupList(String userid, String accid, RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getGroupHttpTool().httpGroupList(userid, accid, new SimpleErrorResultListener(this.getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                        List<GroupListBean> bean = GsonUtil.gsonToList(jsonObject.optJSONArray("data"), GroupListBean.class);
                        if (bean != null) {
                            callback.success(bean);
                        }
                    }
                }
        );
    }


    /**
     * Pages through a group's members: keyword filters them, while pageSize (a string), pageNum
     * and account are forwarded unchanged to httpGroupUsers.
     */
    public void httpGroupUsersList(String keyword, String pageSize, String groupId, int pageNum, int account, RequestCallBack callback) {
        HttpCenter.getInstance(this.getContext()).getGroupHttpTool().httpGroupUsers(keyword, pageSize, groupId, pageNum, account, new SimpleErrorResultListener(this.getActivity()) {
            @Override
            public void normal(int requestCode, JSONObject jsonObject, Object[] buffer) {
                // Members are nested one level deeper, under data.list. For example,
                // {"data":{"list":[{...},{...}]}} yields a two-element list, while a response
                // without a "data" object stops at the next line with no callback.
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) return;
                List<GroupUsersBean> bean = GsonUtil.gsonToList(data.optJSONArray("list"), GroupUsersBean.class);
                if (bean != null) {
                    callback.success(bean);
                }
            }
        }
        );
    }
}
