// Stand-in for the OkGo HTTP library's base Request (not served): url, headers, parameters and tag, run through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request<T, R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R headers(String name, String value) {
        headers.set(name, value);
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** The OkHttp request for this url and these parameters. */
    protected abstract okhttp3.Request.Builder builder();

    /** Runs the request on OkHttp's threads; the callback hears the outcome on the main thread. */
    public void execute(final Callback<T> callback) {
        okhttp3.Request request = builder().headers(headers.build()).tag(tag).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<>(-1, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        deliver(callback, new Response<>(response.code(), null, new IOException("HTTP " + response.code())));
                    } else {
                        deliver(callback, new Response<>(response.code(), callback.convertResponse(response), null));
                    }
                } catch (Throwable e) {
                    deliver(callback, new Response<>(response.code(), null, e));
                }
            }
        });
    }

    private static <T> void deliver(Callback<T> callback, Response<T> response) {
        MAIN.post(() -> {
            // Only onSuccess or onError is ever called here, unlike OkGo, whose callbacks also get
            // onStart before the request and onFinish after the outcome.
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
        });
    }
}
