/*
 * Shows one notice as HTML. initData takes the notice id from the "id" extra that actionStart
 * sets, and initNetLink requests that notice. The response's "content" is loaded into the WebView,
 * and its "title" replaces the empty title bar text.
 */
package com.solratix.syk.ui.common.act;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.mine.util.AboutAppUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.font.WebViewUtil;

import org.json.JSONObject;

public class NewSystemHtmlAct extends MyTitleBarActivity {

    @BindView(R.id.webView)
    WebView webView;

    private AboutAppUtil aboutAppUtil;

    /**
     * Null if the activity was started without an "id" extra; the value is passed to the request
     * unchanged.
     */
    private String id;//消息id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initTitle() {
        // The title stays blank until the notice's own title comes back in the response.
        setTitle(true, "");
    }

    @Override
    public void initViewAndUtil() {

        aboutAppUtil = new AboutAppUtil(getActivity());

        initWebView();
    }


    @Override
    public void initNetLink() {
        httpProtocol();
    }

    private void initWebView() {
        WebViewUtil.setWebViewSetting(webView);
    }

    private void httpProtocol() {
        aboutAppUtil.httpNoticeContentGet(id, new RequestCallBack() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                // optString returns an empty string when a key is missing, so a response without
                // content loads empty HTML instead of throwing.
                showViewData(jsonObject.optString("content"));

                setTitle(true, jsonObject.optString("title"));
            }
        });
    }

    private void showViewData(String desc) {
        // Posted to the main thread so the WebView is touched there, whatever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadHtml(desc);
            }
        });
    }

    private void LoadHtml(String desc) {
        WebViewUtil.loadHtml(desc, webView);

    }

    @Override
    protected void initData(Bundle intentData) {
        super.initData(intentData);

        id = intentData.getString("id");
    }

    public static void actionStart(Context context, String noticeId) {
        Bundle b = new Bundle();
        b.putString("id", noticeId);
        IntentUtil.intentToActivity(context, NewSystemHtmlAct.class, b);

    }
}
