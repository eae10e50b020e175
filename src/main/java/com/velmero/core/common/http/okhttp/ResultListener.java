package com.velmero.core.common.http.okhttp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求结果回调的根类。HttpTool 在主线程上依次调用 start、success 或 fail、end。
 */
public abstract class ResultListener {

    /**
     * 请求发出前
     *
     * @param requestId 请求的ID
     */
    public void start(int requestId) {
    }

    /**
     * 收到服务器的 JSON 回复（信封未检查）
     *
     * @param requestId 请求的ID 我们可以用requestId区分请求任务
     * @param call      请求；回复来自缓存时为 null
     * @param response  回复；回复来自缓存时为 null
     * @param result    请求返回的结果
     * @param object    携带的参数
     */
    public abstract void success(int requestId, Call call, Response response, JSONObject result, Object... object);

    /**
     * 网络或解析失败
     */
    public abstract void fail(int requestId, Call call, Exception e, Object... object);

    /**
     * success 或 fail 之后
     */
    public void end(int requestId) {
    }

    protected static void toast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
