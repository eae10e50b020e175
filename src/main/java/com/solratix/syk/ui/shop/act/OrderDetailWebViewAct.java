/*
 * Shows an order detail web page. Its address comes from the caller or, failing that, from the
 * server's shop URL. actionStart puts the address in the bundle and initData reads it. initNetLink
 * then requests a token and, through httpProtocol's callback, showViewData loads the chosen
 * address with that token. The page can close the screen by loading a /close URL, and it can open
 * a draw page through the android JavaScript bridge. Pause, resume and destroy are forwarded to
 * the web view.
 */
package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.mine.util.AboutAppUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;

import org.json.JSONObject;

public class OrderDetailWebViewAct extends MyTitleBarActivity {
    /**
     * Filled by OrderDetailWebViewAct_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.mldz_chufanginfo_weblayout)
    LinearLayout mldzChufanginfoWeblayout;
    /**
     * Null until the token request succeeds, which is why the lifecycle methods check it.
     */
    private AgentWeb mAgentWeb;

    /**
     * Page address given to actionStart. When it is null or empty, the server's shopUrl is loaded
     * instead.
     */
    private String mUrl;

    private AboutAppUtil mAboutAppUtil;

    @Override
    protected void initTitle() {
        setTitle(true, "订单详情", null);
        getRightTextView().setTextColor(ContextCompat.getColor(getActivity() , R.color.black));
        initRightListener();
    }

    @Override
    public void initViewAndUtil() {
        mAboutAppUtil = new AboutAppUtil(getActivity());

    }


    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postEvent(MessageEvent.UPDATE_USERINFO);
                finish();
            }
        });
        // Here the left button closes at once, without walking back through web history.
        setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(MessageEvent.UPDATE_USERINFO);
                finish();
            }
        });
    }

    @Override
    public void initNetLink() {
        httpProtocol();
    }

    /**
     * Fetches the shop data. The token always comes from this response, and the address is mUrl
     * when set, otherwise data.shopUrl.
     */
    private void httpProtocol() {
        mAboutAppUtil.httpShopWebMsg(new RequestCallBack() {
            @Override
            public void success(Object returnParamAnalysis) {
                JSONObject jsonObject = ((JSONObject) returnParamAnalysis).optJSONObject("data");

                if (mUrl == null || mUrl.equals("")){
                    showViewData(jsonObject.optString("shopUrl"), jsonObject.optString("token"));
                } else {
                    showViewData(mUrl, jsonObject.optString("token"));
                }

            }
        });
    }

    /**
     * Builds the web view and loads the page with token and is_show_titlebar=false joined by &, so
     * the address is expected to already carry a query string.
     */
    private void showViewData(String mUrl, String token) {

        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent( mldzChufanginfoWeblayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(new WebViewClient() {//覆盖单个链接跳转
                    /**
                     * 捕获url，并处理
                     *
                     * @param view
                     * @param url
                     */
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Logs only the part before ?, so query values such as the token stay out
                        // of the log.
                        Log.e("heidou", "onPageFinished: url = " + url.split("\\?")[0]);
                        // Any finished URL containing /close ends the activity.
                        if (url.contains("/close")) {
                            finish();
                        } else {
                            super.onPageFinished(view, url);
                        }
                    }
                })
                .setWebChromeClient(new WebChromeClient() {//设置WebChromeClient类

                    @Override
                    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailWebViewAct.this);
                        builder.setTitle("Alert");
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                        builder.setCancelable(false);
                        builder.create().show();
                        return true;
                    }
                })
                .createAgentWeb()//构建AgentWeb
                .ready()
                .go(mUrl + "&token=" + token + "&is_show_titlebar=false");

        // Page scripts reach AndroidInterface as the global android object, e.g.
        // android.turnToDraw(url).
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());

        WebView webView = mAgentWeb.getWebCreator().getWebView();//获取webview


        // Consumes the first back-key press while the web view has history, and closes the screen
        // if back() fails. Otherwise the key falls through to onBackPressed.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK //表示按返回键 时的操作
                        && webView.canGoBack() && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!mAgentWeb.back()) {

                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    public class AndroidInterface {
        @JavascriptInterface
        public void turnToDraw(String url) {
            getActivity().runOnUiThread(() -> {
                SimpleWebAct.startAction(OrderDetailWebViewAct.this.getActivity(), "抽奖", url, true);
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the url that actionStart stored under the same key. httpProtocol's callback later
        // chooses between it and shopUrl.
        mUrl = savedInstanceState.getString("url");
    }


    public static void actionStart(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        IntentUtil.intentToActivity(context, OrderDetailWebViewAct.class, bundle);
    }

    @Override
    public void onBackPressed() {
        postEvent(MessageEvent.UPDATE_USERINFO);
        super.onBackPressed();
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_shop_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mldzChufanginfoWeblayout, which showViewData needs as the parent of the web view.
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        // Forwards pause and resume to the web view through AgentWeb, skipping both until the page
        // exists.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            // Destroys the web view through AgentWeb before the activity goes away.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
