/*
 * Turns a parsed reply into one of three callbacks by its code and errorCode fields, read with
 * optInt so a missing or non-numeric field counts as 0; network failures become a fixed toast. The
 * context given at construction serves the toasts and the session notice.
 */
package com.velmero.core.common.http.okhttp;

import android.content.Context;

import com.velmero.api.base.ApiTitleBarActivity;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 按回复信封分发：code 1 -> normal；code 0 且 errorCode 为 ERROR_OTHER_LOGIN -> onOtherLogin；其余 -> error。
 */
public abstract class SimpleErrorResultListener extends ResultListener {
    /**
     * 会话已失效（已退出，或在其他设备登录）
     */
    public static final int ERROR_OTHER_LOGIN = 2;

    protected Context context;

    public SimpleErrorResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void success(int requestId, Call call, Response response, JSONObject result, Object... object) {
        // Any code other than 1, missing included, goes on to the errorCode test: {"code":1}
        // reaches normal, {"code":0,"errorCode":2} reaches showDesc then onOtherLogin, and
        // {"code":0,"errorCode":9} reaches error, which shows no toast.
        if (result.optInt("code") == 1) {
            normal(requestId, result, object);
        } else if (result.optInt("errorCode") == ERROR_OTHER_LOGIN) {
            showDesc(result);
            onOtherLogin();
        } else {
            error(requestId, result, object);
        }
    }

    /**
     * 请求正确回调
     */
    public abstract void normal(int requestId, JSONObject result, Object... object);

    /**
     * 请求错误回调，默认显示 desc
     */
    public void error(int requestId, JSONObject result, Object... object) {
        showDesc(result);
    }

    @Override
    public void fail(int requestId, Call call, Exception e, Object... object) {
        toast(context, "网络异常，请稍后重试");
    }

    /**
     * 账号在其他地方登录或会话已过期: the screen of the request shows its notice.
     */
    public void onOtherLogin() {
        // Other contexts, null included, get no dialog.
        if (context instanceof ApiTitleBarActivity) {
            ((ApiTitleBarActivity) context).showOtherLoginDialog();
        }
    }

    /**
     * 显示回复的 desc。errorCode 9 和 10 由应用以对话框显示，这里不再弹出。
     */
    public void showDesc(JSONObject result) {
        int errorCode = result.optInt("errorCode");
        if (errorCode != 9 && errorCode != 10) {
            toast(context, result.optString("desc"));
        }
    }
}
