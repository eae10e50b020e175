package com.solratix.syk.listener;

import android.content.Context;

import com.velmero.core.common.widget.toast.MyToast;

import org.json.JSONObject;

/**
 * Code统一请求处理
 */

public abstract class LoadingErrorResultListener extends LoadingCodeResultListener {
    public LoadingErrorResultListener(Context context) {
        super(context);
    }


    /**
     * 请求错误回调
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    @Override
    public void error(int requestId, JSONObject result, Object... object) {
        // Each failure sent to error() shows the server's "desc" text. Replies with errorCode 3
        // show nothing, because needCodeLogin() does nothing and error() is not called for them.
        MyToast.showToast(context, result.optString("desc"));
    }

    /**
     * 需要重新登录
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    @Override
    public void needCodeLogin(int requestId, JSONObject result, Object... object) {
    }
}
