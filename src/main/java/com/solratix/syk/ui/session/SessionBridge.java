/*
 * Fetches a chat peer's profile by account over HTTP and pushes the results into the open P2P
 * message activity. httpUserSyNumber requests the profile, parses its "data" object into a
 * SelectFriendListBean, shows the syNumber, and only then chains into
 * httpUserFansLatelyIsUpdateNick, so the nick check runs only after a profile parses. The static
 * isCanHttp flag, shared by all callers, gates just that nick-check request.
 */
package com.solratix.syk.ui.session;

import android.util.Log;

import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.http.HttpCenter;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

public class SessionBridge {
    /**
     * When false, httpUserFansLatelyIsUpdateNick returns before sending anything; httpUserSyNumber
     * does not check it.
     */
    public static boolean isCanHttp = true;
    public static void httpUserFansLatelyIsUpdateNick(final P2PMessageActivity activity, String account) {
        Log.e("zxd","httpUserFansLatelyIsUpdateNick");
        if(!isCanHttp){
            return;
        }
        HttpCenter.getInstance(activity).getFansHttpTool().httpUserFansLatelyIsUpdateNick(account, new SimpleErrorResultListener(activity) {
            @Override
            public void normal(int msgstatus, JSONObject obj, Object... args) {
                Log.e("zxd","httpUserFansLatelyIsUpdateNick normal: obj = " + obj.toString());
                try {
                    // Expects a body like {"data":{"isUpdate":true,"msg":"..."}}; a missing key
                    // throws, is caught below and only logged, so the activity gets no update.
                    JSONObject dataJSON = obj.getJSONObject("data");
                    boolean isUpdate = dataJSON.getBoolean("isUpdate");
                    if(isUpdate){
                        String fansLastlyFormatNick = dataJSON.getString("msg");
                        activity.userFansLatelyNickIsUpdate(fansLastlyFormatNick);
                    }
                }catch(Exception e){
                    Log.e("zxd","httpUserFansLatelyIsUpdateNick normal: e = " + e.toString());
                }
            }

            @Override
            public void error(int msgstatus, JSONObject obj, Object... args) {
                super.error(msgstatus, obj, args);
                Log.e("zxd","httpUserFansLatelyIsUpdateNick error: obj = " + obj);
            }
        });
    }
    public static void httpUserSyNumber(final P2PMessageActivity activity, final String account) {
        Log.e("zxd","SessionBridge httpUserSyNumber: ");
        HttpCenter.getInstance(activity).getFansHttpTool().httpGetById(null, account, new SimpleErrorResultListener(activity) {
            @Override
            public void normal(int msgstatus, JSONObject obj, Object... args) {
                // optJSONObject yields null when "data" is absent or not an object; a null bean
                // skips both the display and the chained nick check.
                SelectFriendListBean selectFriendListBean = (SelectFriendListBean) GsonUtil.gsonToBean(obj.optJSONObject("data"), SelectFriendListBean.class);
                if (selectFriendListBean!=null) {
                    Log.e("zxd","SessionBridge ------account="+ account);
                    String  syNumber = selectFriendListBean.getSyNumber();
                    Log.e("zxd","SessionBridge ------syNumber="+ syNumber);
                    activity.showUserSyNumber(syNumber);
                    // Chaining here orders the calls: the nick check always follows a shown
                    // syNumber.
                    httpUserFansLatelyIsUpdateNick(activity,account);
                }
            }

            @Override
            public void error(int msgstatus, JSONObject obj, Object... args) {
                super.error(msgstatus, obj, args);
            }
        });
    }

}
