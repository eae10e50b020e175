/*
 * Hides the soft keyboard and fetches fan data for the address book screen. Both fan requests go
 * through the fans HTTP tool from HttpCenter and send the current session id. Each then hands the
 * result to an optional RequestCallBack. Both the list request and the new-fan count let the
 * caller pass a null callback.
 */
package com.solratix.syk.ui.main.util;

import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.http.okhttp.SimpleResultListener;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AddressBookUtil extends XPBaseUtil {

    public AddressBookUtil(Context context) {
        super(context);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // The whole softInputMode value is compared, so hiding is skipped only when the mode
        // equals exactly the hidden state.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The focused view supplies the window token; with no focus there is nothing to hide,
            // and reading its token would throw.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED on screen.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Searches fans by searchKey and passes the whole response JSON to success on a normal reply.
     */
    public void requestFansList(String searchKey, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext())
                .getFansHttpTool()
                .httpFansList(getSessionId(), searchKey, new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] extras) {
                        if (requestCallBack != null) {
                            requestCallBack.success(jsonObject);
                        }
                    }

                    @Override
                    public void error(int requestCode, JSONObject jsonObject, Object[] extras) {
                        // The base error handling runs before the caller is told, so the caller's
                        // error handler sees the failure after it.
                        super.error(requestCode, jsonObject, extras);
                        if (requestCallBack != null) {
                            requestCallBack.error(jsonObject);
                        }
                    }

                    @Override
                    public void fail(int requestCode, Call call, Exception e, Object[] extras) {
                        super.fail(requestCode, call, e, extras);
                        if (requestCallBack != null) {
                            // Server errors pass a JSONObject to error but transport failures pass
                            // the Exception, so callers must handle both types.
                            requestCallBack.error(e);
                        }
                    }
                });
    }

    /**
     * Only the success path is overridden, so a failed request never reaches the callback. optInt
     * gives 0 when "data" is missing or not numeric, so "no new fans" and an odd reply look the
     * same.
     */
    public void getNewFansNum(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext())
                .getFansHttpTool()
                .httpNewFansNum(getSessionId(), new SimpleResultListener() {
                    @Override
                    public void success(int requestCode, Call call, Response response, JSONObject jsonObject, Object[] extras) {
                        if (requestCallBack != null) {
                            int data = jsonObject.optInt("data");
                            requestCallBack.success(data);
                        }
                    }
                });
    }

}
