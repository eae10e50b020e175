/*
 * Shows a modal, non-cancelable loading dialog while a request runs and dismisses it when the
 * request ends; start and end share the dialog field, and a failure shows a network-error toast.
 * Subclasses supply the result handling.
 */
package com.solratix.syk.listener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.velmero.core.common.http.okhttp.ResultListener;

import okhttp3.Call;

/**
 * 请求期间显示加载框的回调
 */
public abstract class LoadingResultListener extends ResultListener {
    protected Context context;
    /**
     * Set by start only when an Activity that isn't finishing is available; otherwise null, and
     * null again after end.
     */
    private ProgressDialog loadingDialog;

    public LoadingResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void start(int requestId) {
        // A dialog needs an Activity window; with any other context no dialog is shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = ProgressDialog.show(context, null, "加载中...", true, false);
        }
    }

    @Override
    public void end(int requestId) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing the field makes the next start build a new dialog rather than reuse a dismissed
        // one.
        loadingDialog = null;
    }

    @Override
    public void fail(int requestId, Call call, Exception e, Object... object) {
        toast(context, "网络异常，请稍后重试");
    }
}
