/*
 * Sets the wall background image from a URL through the topic HTTP tool and reports back only the
 * string in the reply's "data" field, via optString. That gives an empty string when "data" is
 * absent.
 */
package com.solratix.syk.ui.mine.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

public class SetBgUtil extends XPBaseUtil{
    public SetBgUtil(Context context) {
        super(context);
    }

    public void setWallImg(String imgUrl, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getTopicHttpTool().httpSetWallImg(getSessionId(), imgUrl, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int serial, JSONObject response, Object... order) {
                if(requestCallBack!=null){
                    requestCallBack.success(response.optString("data"));
                }
            }
        });
    }
}
