package com.solratix.syk.listener;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Code统一请求处理
 */

public abstract class LoadingCodeResultListener extends LoadingResultListener {
    public LoadingCodeResultListener(Context context) {
        super(context);
    }

    /**
     * 统一的请求成功回调处理
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    @Override
    public void success(int requestId, Call call, Response response, JSONObject result, Object... object) {
        // result must not be null. optInt gives 0 when "code" is missing or not a number, so such
        // a reply is treated as a failure.
        int code = result.optInt("code");
        if (code == 0) {
            // A missing errorCode also reads as 0 and ends in error().
            int errorCode = result.optInt("errorCode");
            if (errorCode == 3) {
                needCodeLogin(requestId, result, object);
            } else if (errorCode == 7) {
                verifyRealName(requestId, result, object);
            } else {
                // Every errorCode other than 3 or 7 lands here.
                error(requestId, result, object);
            }
        } else if (code == 1) {
            // A code other than 0 or 1 reaches no callback at all.
            normal(requestId, result, object);
        }
    }

    /**
     * 请求正确回调
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    public abstract void normal(int requestId, JSONObject result, Object... object);

    /**
     * 需要重新登录
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    public void needCodeLogin(int requestId, JSONObject result, Object... object) {
    }

    /**
     * 需要实名认证
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    public void verifyRealName(int requestId, JSONObject result, Object... object) {
    }

    /**
     * 请求错误回调
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    public abstract void error(int requestId, JSONObject result, Object... object);
}
