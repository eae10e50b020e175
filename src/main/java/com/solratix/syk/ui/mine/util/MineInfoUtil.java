/*
 * Updates profile data through the user HTTP tool. It can upload an avatar file, set an avatar
 * URL, or send a full profile update. The avatar-URL and full update both call the same
 * httpUpdateUserInfo endpoint, differing only in which arguments are filled. Results go to
 * RequestCallBack on success, and only the full update also forwards server errors.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import java.io.File;

import org.json.JSONObject;

public class MineInfoUtil extends XPBaseUtil{

    public MineInfoUtil(Context context) {
        super(context);
    }

    /**
     * 修改头像
     */
    public void alterAvatar(File file, final RequestCallBack requestCallBack) {
        // Uploads the file itself, with no session id passed from this class. Only a successful
        // reply is forwarded.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpUpdateHeadImage(file, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    requestCallBack.success(response);
                }
            }
        });
    }

    /**
     * 修改头像
     */
    public void alterAvatarUrl(String url, final RequestCallBack requestCallBack) {
        // Reuses the full profile-update endpoint. It passes null for every other text field and
        // -1 for sex, so the url is the only argument carrying a value.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpUpdateUserInfo(getSessionId(),
                null,-1,url,null,null,null,null,null,null,new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if (requestCallBack != null) {
                    requestCallBack.success(response);
                }
            }
        });
    }

    /**
     * Takes every profile field at once. The arguments are passed positionally, so their order
     * must match httpUpdateUserInfo, as in alterAvatarUrl.
     */
    public void upDataUserInfo(String userName,
                               int sex,
                               String userAvatar,
                               String userSignature,
                               String region,
                               String job,
                               String birthday,
                               String wechat,
                               String qq,
                               final RequestCallBack requestCallBack){
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpUpdateUserInfo(getSessionId(),
                userName,
                sex,
                userAvatar,
                userSignature,
                region,
                job,
                birthday,
                wechat,
                qq,
                new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                // The success toast is shown before the callback and appears even when
                // requestCallBack is null.
                showToast("修改成功");
                if(requestCallBack!=null){
                    requestCallBack.success(response);
                }
            }

            @Override
            public void error(int serial, JSONObject response, Object... order) {
                super.error(serial, response, order);
                if(requestCallBack!=null){
                    requestCallBack.error(response);
                }
            }
        });
    }

}
