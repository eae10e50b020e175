/*
 * Hosts a shop web page in an AgentWeb view and reacts to the URLs the page loads. initNetLink
 * calls httpProtocol. When a non-empty url comes with isAppToken, that url loads at once with the
 * stored token. Otherwise shop info is fetched from the server, and the passed url, or else the
 * returned shopUrl, loads with the returned token. When a finished URL asks for customer service,
 * a wallet payment or closing, the matching native action runs. Payment results from the wallet
 * callback or H5 pay events go back to the page by reloading its current URL with a state
 * parameter appended. The page's JavaScript can open a draw page or a share dialog through the
 * object named "android", and onDestroy releases the web view, the wallet callback and the share
 * helper.
 */
package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.mine.util.AboutAppUtil;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.utils.GoodsShareUtil;
import com.solratix.syk.utils.WebViewPageUtil;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.ehking.sdk.wepay.net.bean.AuthType;
import com.ehking.sdk.wepay.net.bean.Status;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 功能： 商城WebView
 */

public class ShopWebViewAct extends MyTitleBarActivity {
    /**
     * The container that LoadHtml places the AgentWeb view into.
     */
    private LinearLayout mldzChufanginfoWeblayout;
    /**
     * Null until LoadHtml first runs; the title-bar back handler checks for this.
     */
    private AgentWeb mAgentWeb;
    private AboutAppUtil aboutAppUtil;
    private String url;
    /**
     * False unless the launcher passes true, and only true skips the server request for a token.
     */
    private boolean isAppToken = false;
    private WalletPay walletPay;
    /**
     * Created on the first share request from the page and reused after that.
     */
    private GoodsShareUtil mGoodsShareUtil;

    @Override
    protected void initTitle() {
        setTitle(true, "商城", "关闭");
        getRightTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_shop_webview;
    }

    @Override
    public void initViewAndUtil() {
        aboutAppUtil = new AboutAppUtil(getActivity());
        initRightListener();

        walletPay = WalletPay.Companion.getInstance();
        // The wallet SDK is set up with this activity before startWalletPay can call evoke.
        walletPay.init(this);

        mldzChufanginfoWeblayout = (LinearLayout)findViewById(R.id.mldz_chufanginfo_weblayout);
    }

    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title text closes the screen whatever the web history holds.
                finish();
            }
        });

        setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in web history first, and finishes only when there is no page to go
                // back to; it does nothing before the page has been loaded.
                if (mAgentWeb != null) {
                    if (!mAgentWeb.back()) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initNetLink() {
        httpProtocol();
    }

    /**
     * 启动钱包支付
     * @param token
     */
    private void startWalletPay(String token) {
        // Each call replaces the callback, so only the latest payment reports a result.
        walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
            @Override
            public void callback(@Nullable String code, @Nullable String status, @Nullable String message) {

                // PROCESS is handled the same as SUCCESS, and both send state=success to the page.
                if (Status.PROCESS.name().equals(status) || Status.SUCCESS.name().equals(status)) {
                    // 支付成功
                    Log.e("zxd", "返回状态：成功");

                    WebView mWebView = mAgentWeb.getWebCreator().getWebView();
                    // For a current URL U this loads U&state=success; the "&state=" in it stops
                    // onPageFinished from starting the wallet a second time.
                    mWebView.loadUrl(mWebView.getUrl() + "&state=success");
                } else if (Status.FAIL.name().equals(status)) {
                    // 支付失败
                    showToast(message);
                    WebView mWebView = mAgentWeb.getWebCreator().getWebView();
                    mWebView.loadUrl(mWebView.getUrl() + "&state=fail");
                } else if (Status.CANCEL.name().equals(status)) {
                    // 取消支付
                    WebView mWebView = mAgentWeb.getWebCreator().getWebView();
                    mWebView.loadUrl(mWebView.getUrl() + "&state=cancel");
                }
            }
        };
        // Passes the stored wallet id, the token cut from the page URL and the APP_PAY auth type.
        walletPay.evoke("892352174", Preferences.getWalletId(), token, AuthType.APP_PAY.name());
    }

    /**
     * 获取H5页面
     */
    private void httpProtocol() {
        // The server request is skipped only when a url was passed and isAppToken is true.
        if (!TextUtils.isEmpty(url)
                && isAppToken) {
            showViewData(url, Preferences.getMyToken());
        } else {
            aboutAppUtil.httpShopWebMsg(new RequestCallBack() {
                @Override
                public void success(Object o) {
                    JSONObject jsonObject = (JSONObject) o;
                    JSONObject objectData = jsonObject.optJSONObject("data");
                    // A passed url takes priority over the server's shopUrl, but the token always
                    // comes from the server on this path.
                    if (url != null && !url.equals("")) {
                        showViewData(url, objectData.optString("token"));
                    } else {
                        showViewData(objectData.optString("shopUrl"), objectData.optString("token"));
                    }
                }
            });
        }
    }

    private void showViewData(final String url, final String token) {
        // LoadHtml always runs on the UI thread, whichever thread delivered the request result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadHtml(url, token);
            }
        });

    }

    private void LoadHtml(String url, String token) {
        Map<String, String> headers = new HashMap<>();

        // Each call builds a new AgentWeb and replaces mAgentWeb. With url U and token T the page
        // loads U?token=T&is_show_titlebar=false, inside a container sized -1 by -1
        // (MATCH_PARENT).
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mldzChufanginfoWeblayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // When WebViewPageUtil takes the URL as an H5 Alipay payment, none of the
                        // other URL checks run.
                        if (WebViewPageUtil.isOpenAlipayPayFromH5(ShopWebViewAct.this, url, "ShopWebViewAct")) {
                            return;
                        }

                        if (url.contains("/to-customer-service")) {
                            // 打开客服
                            Log.e("zxd", "url=" + url);
                            String startString = "good_id=";
                            String goodId = null;
                            int start = url.indexOf(startString);
                            // Skipping 8 characters passes "good_id="; for "...?good_id=42&x=1"
                            // the rest is "42&x=1", '&' sits at 2 and the id becomes "42".
                            if (start > 0) {
                                String endString = "&";
                                start = start + 8;
                                goodId = url.substring(start, url.length());
                                int end = goodId.indexOf(endString);

                                // With no '&' after it, the id runs to the end of the URL.
                                if (end > 0) {
                                    goodId = goodId.substring(0, end);
                                }
                                Log.e("zxd", "goodId=" + goodId);
                            }
                            // Opens the customer-service chat with the goods id when one was
                            // found, or a plain chat when none was.
                            if (goodId != null) {
                                //调用接口
                                SessionHelper.startCustomerP2PSession(getActivity(), NimUIKit.getCustomerServiceId(), goodId);
                            } else {
                                //调用接口
                                SessionHelper.startCustomerP2PSession(getActivity(), NimUIKit.getCustomerServiceId());
                            }

                            // Steps back so the web view does not stay on the customer-service
                            // URL.
                            mAgentWeb.getWebCreator().getWebView().goBack();
                        } else if (url.contains("/payment") && !url.contains("&state=")) {
                            // 打开钱包
                            String startString = "s_token=";
                            // Runs only for payment URLs that carry no "&state=" yet, so the
                            // reloads that report results do not start a new payment.
                            String token = null;
                            int start = url.indexOf(startString);
                            if (start > 0) {
                                String endString = "&";
                                start = start + 8;
                                token = url.substring(start, url.length());
                                int end = token.indexOf(endString);

                                // If '&' follows "s_token=" directly the token becomes empty, and
                                // the isEmpty check skips the wallet.
                                if (end >= 0) {
                                    token = token.substring(0, end);
                                }
                                //调用接口
                                if (!token.isEmpty()) {
                                    startWalletPay(token);
                                }
                            }
                        } else if (url.contains("/close")) {
                            // 关闭H5
                            finish();
                        } else {
                            // URLs that need no native action get the default handling.
                            super.onPageFinished(view, url);
                        }
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                        // Replaces the page's JavaScript alert with a native dialog that cannot be
                        // cancelled, so OK is the only way to call result.confirm.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShopWebViewAct.this);
                        builder.setTitle("Alert");
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                        builder.setCancelable(false);
                        builder.create().show();
                        // Returning true tells the WebView the alert was handled here.
                        return true;
                    }
                })

                .createAgentWeb()
                .ready()
                .go(url + "?" + "token=" + token + "&" + "is_show_titlebar=" + "false");

        // Page scripts reach AndroidInterface's annotated methods as the JavaScript object
        // "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());

        WebView mWebView = mAgentWeb.getWebCreator().getWebView();
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is taken only while the web view has history, and only on the first
                // ACTION_DOWN. Otherwise false lets the activity handle it.
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    if (event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!mAgentWeb.back()) {
                            finish();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Missing keys give a null url and a false isAppToken, which sends httpProtocol to the
        // server.
        url = savedInstanceState.getString("url");
        isAppToken = savedInstanceState.getBoolean("isAppToken");
    }

    /**
     * Launches with no url, so the shop URL and token both come from the server.
     */
    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, ShopWebViewAct.class, bundle);
    }

    public static void actionStart(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        IntentUtil.intentToActivity(context, ShopWebViewAct.class, bundle);
    }

    public static void actionStart(Context context, String url, boolean isAppToken) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isAppToken", isAppToken);
        IntentUtil.intentToActivity(context, ShopWebViewAct.class, bundle);
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        // H5_PAY_SUCCESS and H5_PAY_FAIL events are handled only when WebViewPageUtil matches them
        // to the "ShopWebViewAct" tag, the same tag onPageFinished passes.
        if (event.getId() == MessageEvent.H5_PAY_SUCCESS
                && WebViewPageUtil.isCanHandlerResult(event, "ShopWebViewAct")) {
            // 支付宝支付成功
            WebView mWebView = mAgentWeb.getWebCreator().getWebView();
            // The success result is appended as state=success and customtag=1; failure below
            // appends state=fail and customtag=0.
            mWebView.loadUrl(mWebView.getUrl() + "&state=success&customtag=1");
        } else if (event.getId() == MessageEvent.H5_PAY_FAIL
                && WebViewPageUtil.isCanHandlerResult(event, "ShopWebViewAct")) {
            // 支付宝支付失败
            WebView mWebView = mAgentWeb.getWebCreator().getWebView();
            mWebView.loadUrl(mWebView.getUrl() + "&state=fail&customtag=0");
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            // The web view is torn down before the activity's own destroy runs.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        if (walletPay != null) {
            // Dropping the callback releases the anonymous callback that refers to this activity.
            walletPay.walletPayCallback = null;
        }
        super.onDestroy();
        if (mGoodsShareUtil != null) {
            mGoodsShareUtil.destroy();
            mGoodsShareUtil = null;
        }
    }

    /**
     * The page calls these methods on a WebView background thread, so each one moves its work onto
     * the UI thread.
     */
    public class AndroidInterface {

        @JavascriptInterface
        public void turnToDraw(final String url) {
            getActivity().runOnUiThread(() -> {
                // Opens the given URL in SimpleWebAct, titled "抽奖".
                SimpleWebAct.startAction(getActivity(), "抽奖", url, true);
            });
        }

        @JavascriptInterface
        public void turnToGoodsShare(final String goodsId) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Makes the share helper on first use; onDestroy destroys it.
                    if (mGoodsShareUtil == null) {
                        mGoodsShareUtil = new GoodsShareUtil(ShopWebViewAct.this);
                    }
                    mGoodsShareUtil.showShareDialog(goodsId);
                }
            });
        }
    }
}
