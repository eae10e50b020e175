/*
 * Sends form or multipart POST requests through one shared OkHttp client, adds the saved login
 * token as a header, parses each reply as JSON and calls the listener back on the main thread.
 * Every public entry point goes through load, which numbers the request, posts start and then
 * enqueues the call. Both outcomes end in deliver, which may first broadcast a session error, then
 * calls success or fail, and then end. httpLoadPostSaveData also stores replies whose code is 1
 * and replays the stored one when a later identical request fails.
 */
package com.solratix.syk.http;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solratix.syk.config.preference.Preferences;
import com.velmero.core.common.http.okhttp.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求执行者：表单 POST，带上会话 token，JSON 回复在主线程交给回调。
 */
public class HttpTool {
    /** Header that carries the session token. */
    public static final String TOKEN_HEADER = "token";
    /** MyTitleBarActivity shows a dialog for replies with errorCode 9 or 10 sent under this action. */
    public static final String ACTION_LOCAL_BROADCAST = "com.shuobei.www.LOCAL_BROADCAST";

    private static final String CACHE_PREFS = "HttpCache";
    /**
     * One client is shared by every HttpTool instance. A connect gives up after 15 s and a read
     * after 30 s, and both timeouts arrive in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Static so ids stay unique across instances; the counter starts at 0, so the first request
     * gets id 1.
     */
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    private final Context context;
    /**
     * OkHttp calls back on its own worker threads; posting through this handler is what lets
     * listeners touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpTool(Context context) {
        this.context = context.getApplicationContext();
    }

    public void httpLoadPost(String url, Map<String, String> params, ResultListener listener) {
        load(url, formBody(params), null, listener);
    }

    /**
     * A successful reply is saved; when the server can't be reached, the saved reply is handed over instead.
     */
    public void httpLoadPostSaveData(String url, Map<String, String> params, ResultListener listener) {
        load(url, formBody(params), cacheKey(url, params), listener);
    }

    /**
     * Without a network connection this shows a tip and reports the failure without sending.
     */
    public void httpLoadNoNetTipPost(String url, Map<String, String> params, ResultListener listener) {
        if (!isNetworkConnected()) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            // A fresh id is taken even though nothing is sent, so the listener still gets fail and
            // end for a distinct id; start is not called on this path.
            int requestId = REQUEST_IDS.incrementAndGet();
            deliver(listener, requestId, null, null, null, new IOException("no network"));
            return;
        }
        load(url, formBody(params), null, listener);
    }

    /**
     * Multipart post of the params and the files (part name = map key).
     */
    public void httpLoadFile(String url, Map<String, String> params, Map<String, File> files, ResultListener listener) {
        if (files == null || files.isEmpty()) {
            // A multipart body needs at least one part; a plain form carries the params alike.
            load(url, formBody(params), null, listener);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Unlike files, params must not be null here, or the loop throws.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // Every file is sent as application/octet-stream, under its map key as the part name
            // and its own name as the filename.
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        load(url, builder.build(), null, listener);
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is left out rather than sent as text.
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private void load(String url, RequestBody body, final String cacheKey, final ResultListener listener) {
        final int requestId = REQUEST_IDS.incrementAndGet();
        Request.Builder builder = new Request.Builder().post(body);
        String token = getToken();
        // With no saved token, Preferences returns "" and the request goes out without the header.
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN_HEADER, token);
        }
        try {
            // A malformed url makes the builder throw IllegalArgumentException. That case is
            // reported through fail and end without start, because start is posted only after this
            // check.
            builder.url(url);
        } catch (IllegalArgumentException e) {
            deliver(listener, requestId, null, null, null, e);
            return;
        }
        if (listener != null) {
            // start is posted before the call is enqueued, and deliver posts to the same
            // main-thread handler, so for one request start always runs before success or fail.
            mainHandler.post(() -> listener.start(requestId));
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only httpLoadPostSaveData passes a cacheKey. If a saved reply no longer parses
                // as JSON, it is skipped and the original error is reported.
                String saved = cacheKey == null ? null : cache().getString(cacheKey, null);
                if (saved != null) {
                    try {
                        deliver(listener, requestId, call, null, new JSONObject(saved), null);
                        return;
                    } catch (JSONException ignored) {
                        // fall through to the failure
                    }
                }
                deliver(listener, requestId, call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same failure path and can still be answered from a saved reply.
                    if (!response.isSuccessful() || responseBody == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONObject result = new JSONObject(responseBody.string());
                    // Only replies with code 1 are stored, so a saved error reply is never
                    // replayed in place of a network failure.
                    if (cacheKey != null && result.optInt("code") == 1) {
                        cache().edit().putString(cacheKey, result.toString()).apply();
                    }
                    deliver(listener, requestId, call, response, result, null);
                } catch (IOException | JSONException e) {
                    // A JSON parse error is wrapped as an IOException because onFailure accepts
                    // only IOException; this also lets it fall back to the saved reply.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }
        });
    }

    private void deliver(final ResultListener listener, final int requestId, final Call call, final Response response,
                         final JSONObject result, final Exception e) {
        mainHandler.post(() -> {
            // A reply with code 0 and errorCode 9 or 10 is broadcast locally before the listener
            // runs, and the listener still receives it through success.
            if (result != null && result.optInt("code") == 0) {
                int errorCode = result.optInt("errorCode");
                if (errorCode == 9 || errorCode == 10) {
                    Intent intent = new Intent(ACTION_LOCAL_BROADCAST);
                    intent.putExtra("errorCode", errorCode);
                    intent.putExtra("content", result.optString("desc"));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
            if (listener == null) {
                return;
            }
            // Any parsed JSON counts as success, even with code 0, so listeners must check code
            // themselves. When the result came from a saved reply, response is null here.
            if (result != null) {
                listener.success(requestId, call, response, result);
            } else {
                listener.fail(requestId, call, e);
            }
            // end follows both success and fail, so listeners can hide progress indicators there.
            listener.end(requestId);
        });
    }

    private String getToken() {
        return Preferences.getMyToken();
    }

    private SharedPreferences cache() {
        return context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One saved reply per session, url and params.
     */
    private String cacheKey(String url, Map<String, String> params) {
        // The TreeMap orders params by key, so {b=2, a=1} and {a=1, b=2} both give "tok url {a=1,
        // b=2}". The token prefix stops one account's saved reply from being served after
        // switching to another.
        return getToken() + " " + url + " " + new TreeMap<>(params);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // If the ConnectivityManager is unavailable, the device counts as offline.
        return info != null && info.isConnected();
    }
}
