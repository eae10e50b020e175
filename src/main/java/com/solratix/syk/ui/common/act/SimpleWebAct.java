/*
 * Opens a web page in an AgentWeb view placed inside mldz_chufanginfo_weblayout. The title, URL
 * and two flags arrive as extras. httpProtocol either loads the URL as it is or, when isAppToken
 * is set, adds the stored token and is_show_titlebar=false, unless isFullUrl says the URL is
 * already complete. The left title button and the hardware back key step back through web history
 * before closing, while the right "关闭" button closes at once. A page whose URL contains "/close"
 * closes the activity when it finishes loading.
 */
package com.solratix.syk.ui.common.act;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.preference.Preferences;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.velmero.api.util.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class SimpleWebAct extends MyTitleBarActivity {

    private AgentWeb mAgentWeb;
    private boolean isAppToken = false;//是否拼接token
    private boolean isFullUrl = false;//是否是完整的URl
    private LinearLayout mldzChufanginfoWeblayout;
    private String title;
    private String url;


    /**
     * Leaves isFullUrl out of the bundle, so initData reads false and a token request always gets
     * the query parameters appended.
     */
    public static void startAction(Context context, String title, String url, boolean isAppToken) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("isAppToken", isAppToken);
        IntentUtil.intentToActivity(context, SimpleWebAct.class, bundle);
    }

    public static void startAction2(Context context, String title, String url, boolean isAppToken, boolean isFullUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("isAppToken", isAppToken);
        bundle.putBoolean("isFullUrl", isFullUrl);
        IntentUtil.intentToActivity(context, SimpleWebAct.class, bundle);
    }

    @Override
    protected void initData(Bundle intentData) {
        super.initData(intentData);

        title = intentData.getString("title");
        isAppToken = intentData.getBoolean("isAppToken");
        url = intentData.getString("url");
        // getBoolean returns false when the extra is absent, which is the case for pages opened
        // through startAction.
        isFullUrl = intentData.getBoolean("isFullUrl");
    }

    @Override
    public void initViewAndUtil() {

        // These listeners read mAgentWeb only when clicked; it is still null until a page has been
        // loaded.
        initRightListener();

        // Must be set before LoadHtml runs, because LoadHtml passes it to AgentWeb as the parent
        // of the web view.
        mldzChufanginfoWeblayout = findViewById(R.id.mldz_chufanginfo_weblayout);
    }


    @Override
    public void initNetLink() {
        httpProtocol();
    }


    @Override
    protected void initTitle() {
        setTitle(true, title, "关闭");
        getRightTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

    }


    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back() returns true when it stepped back in web history. The activity closes
                // when no page was ever loaded (empty url) or there is no history to go back
                // through.
                if (mAgentWeb == null || !mAgentWeb.back()) {
                    finish();
                }
            }
        });
    }


    public void httpProtocol() {

        // An empty or null url loads nothing and leaves mAgentWeb null.
        if (!TextUtils.isEmpty(url)) {
            if (isAppToken) {
                String token = Preferences.getMyToken();

                showViewData(url, token);
            } else {
                runOnUiThread(() -> LoadHtml(url, null));
            }
        }
    }

    private void showViewData(final String url, final String token) {
        runOnUiThread(() -> {
            // The separator depends on whether a query already exists. "/page" with token abc
            // becomes "/page?token=abc&is_show_titlebar=false", while "/page?a=1" becomes
            // "/page?a=1&token=abc&is_show_titlebar=false".
            if (isFullUrl == false) {
                if (url.contains("?")) {
                    LoadHtml(url + "&" + "token" + "=" + token + "&" + "is_show_titlebar" + "=" + false, token);

                } else {
                    LoadHtml(url + "?" + "token" + "=" + token + "&" + "is_show_titlebar" + "=" + false, token);

                }


            } else {
                LoadHtml(url, token);
            }

        });


    }


    private void LoadHtml(String desc, String token) {
        Map<String, String> headers = new HashMap<>();


        // Each call builds a new AgentWeb in the parent layout and starts loading desc. The value
        // -1 for both sizes is MATCH_PARENT, so the web view fills the layout.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mldzChufanginfoWeblayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // A page can close the activity by navigating to any URL containing
                        // "/close"; the check runs when that page finishes loading.
                        if (url.contains("/close")) {
                            finish();
                        } else {
                            super.onPageFinished(view, url);
                        }
                    }
                }).setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                        AlertDialog.Builder b = new AlertDialog.Builder(SimpleWebAct.this);
                        b.setTitle("Alert");
                        b.setMessage(message);
                        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                        b.setCancelable(false);
                        b.create().show();
                        // Returning true tells the WebView this alert is handled here. The dialog
                        // cannot be cancelled, so its OK button is the only way out, and it calls
                        // result.confirm(), which the page's blocked alert call waits on.
                        return true;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(desc);


        final WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setOnKeyListener((view, keyCode, event) -> {
            // Acts only while the page has history; otherwise it returns false so the activity's
            // own back handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                // Steps back only on the first key-down, so holding the key or the matching key-up
                // does not go back more than once. Both events are still consumed.
                if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!mAgentWeb.back()) {
                        finish();
                    }
                    return true;
                }

            }
            return false;
        });

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_shop_webview;
    }
}
