/*
 * Uploads the user's contacts for the current session through the fans HTTP tool and reports the
 * outcome to an optional callback. On success the reply's "data" array is mapped to a list of
 * ContactsBean, and on failure the raw JSON error object is passed on.
 */
package com.solratix.syk.ui.message.util;

import android.content.Context;

import com.solratix.syk.bean.ContactsBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import java.util.List;

import org.json.JSONObject;

public class ContactsUtil extends XPBaseUtil {
    public ContactsUtil(Context context) {
        super(context);
    }

    public void httpUploadContacts(String users, RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getFansHttpTool().httpUploadContacts(getSessionId(), users, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                if (requestCallBack != null) {
                    // Only the "data" array is mapped. A null callback skips the whole block, so
                    // passing null just fires the upload and ignores the reply.
                    List<ContactsBean> l = GsonUtil.gsonToList(jo.optJSONArray("data"), ContactsBean.class);
                    requestCallBack.success(l);
                }
            }

            @Override
            public void error(int ret, JSONObject jo, Object[] formData) {
                // The base listener's own error handling runs first, so anything it does happens
                // before the callback hears of the failure.
                super.error(ret, jo, formData);
                if (requestCallBack != null) {
                    requestCallBack.error(jo);
                }
            }
        });
    }
}
