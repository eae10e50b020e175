/*
 * Shows the paid "nice number" shop web page and connects its payment steps to a wallet SDK. The
 * flow runs from initNetLink to httpProtocol, which fetches the shop address. showViewData and
 * LoadHtml then build an AgentWeb view for it. The page drives everything else through the URLs it
 * finishes loading: a customer-service path opens a chat, a /payment path with an s_token starts a
 * wallet payment in dump, and /close ends the screen. Payment results from the SDK callback or
 * from onEvent reload the current page with a state marker appended.
 */
package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.mine.util.AboutAppUtil;
import com.solratix.syk.ui.session.SessionHelper;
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

public class LianghaoWebViewAct extends MyTitleBarActivity {
    /**
     * Created only once the shop URL arrives and stays null until then, so the left title button
     * does nothing before the page loads, and onDestroy checks it.
     */
    private AgentWeb mAgentWeb;
    private AboutAppUtil aboutAppUtil;
    /**
     * Shared wallet SDK instance. dump replaces its walletPayCallback on every payment, and
     * onDestroy clears it so the field no longer refers to this activity's callback.
     */
    private WalletPay walletPay;//必须

    /**
     * Container the AgentWeb view attaches to. It is looked up here rather than bound by
     * ButterKnife, so it must be set before LoadHtml runs.
     */
    private LinearLayout mldzChufanginfoWeblayout;

    @Override
    protected void initTitle() {
        setTitle(true, "靓号", "关闭");
        getRightTextView().setTextColor(ContextCompat.getColor(getActivity() , R.color.black));
    }

    @Override
    public void initViewAndUtil() {
        aboutAppUtil = new AboutAppUtil(getActivity());
        initRightListener();

        walletPay = WalletPay.Companion.getInstance();
        //初始化(必须)
        walletPay.init(this);

        mldzChufanginfoWeblayout =findViewById(R.id.mldz_chufanginfo_weblayout);
    }

    private void initRightListener() {
        // The 关闭 text closes the screen, posting UPDATE_USERINFO first, as the left button and
        // system back also do.
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postEvent(MessageEvent.UPDATE_USERINFO);
                finish();
            }
        });
        // The left button walks back through web history first and leaves the activity only when
        // there is none.
        setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAgentWeb != null) {
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        postEvent(MessageEvent.UPDATE_USERINFO);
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



    @Override
    public void onBackPressed() {
        // System back posts the same update event before the default handling runs.
        postEvent(MessageEvent.UPDATE_USERINFO);
        super.onBackPressed();
    }

    /**
     * Starts a wallet payment for the s_token taken from a /payment page. On a result it reloads
     * the current URL with a state marker, e.g. ...?s_token=ab12 becomes
     * ...?s_token=ab12&state=cancel. Because onPageFinished skips /payment URLs that contain
     * &state=, the reload does not start a second payment. A status outside the four handled ones
     * leaves the page as it is.
     */
    private void dump(String payInfo){
        walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
            @Override
            public void callback(@Nullable String payId, @Nullable String status, @Nullable String message) {
                if(Status.PROCESS.name().equals(status)||Status.SUCCESS.name().equals(status)){
                    //付款处理中或付款成功都代表钱包支付成功了
                    Log.e("zxd" , "返回状态：成功");
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl()+"&state=success");
                }else if(Status.FAIL.name().equals(status)){
                    //!!!failed!!!
                    showToast(message);
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl()+"&state=fail");
                }else if(Status.CANCEL.name().equals(status)){
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl()+"&state=cancel");
                }
            }
        };

        ///调用支付
        walletPay.evoke("YOUR_WALLET_PAY_ID",Preferences.getWalletId(),payInfo,AuthType.APP_PAY.name());
    }


    /**
     * Requests the shop page address, then loads data.shopUrl with the stored login token.
     */
    private void httpProtocol() {
        aboutAppUtil.httpNiceNumberShopWebMsg(new RequestCallBack() {
            @Override
            public void success(Object returnParamAnalysis) {
                JSONObject jsonObject = ((JSONObject) returnParamAnalysis).optJSONObject("data");
                String shopUrl = jsonObject.optString("shopUrl");

                showViewData(shopUrl, Preferences.getMyToken());
            }
        });
    }

    private void showViewData(String mUrl, String token) {
        // Moves to the UI thread so the WebView is created there, whatever thread the request
        // callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadHtml(mUrl, token);
            }
        });
    }

    /**
     * Builds the web view inside the container and loads mUrl with the token as its first query
     * parameter. Special paths are intercepted in onPageFinished, JavaScript alerts become native
     * dialogs, and the back key walks web history.
     */
    private void LoadHtml(String mUrl, String token) {

        Map<String, String> headers = new HashMap<>();

        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mldzChufanginfoWeblayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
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
                        // Opens the customer-service chat, then steps the web view back so that
                        // returning shows the previous page instead of this path.
                        if (url.contains("/to-customer-service")) {
                            SessionHelper.startCustomerP2PSession(getActivity(), NimUIKit.getCustomerServiceId());
                            mAgentWeb.getWebCreator().getWebView().goBack();
                        } else if (url.contains("/payment") && !url.contains("&state=")) {
                            Log.e("zxd" , "url=" + url.split("\\?")[0]);
                            // Example: for .../payment?s_token=ab12&x=1, star points at s_token=,
                            // the remainder is ab12&x=1, and cutting at & leaves ab12. With no
                            // later & the whole remainder is kept. The star > 0 test also rules
                            // out -1 when the parameter is missing.
                            int star = url.indexOf("s_token=");
                            if (star > 0) {
                                String sToken = url.substring(star + "s_token=".length(), url.length());
                                int end = sToken.indexOf("&");
                                if (end >= 0) {
                                    sToken = sToken.substring(0, end);
                                }
                                Log.e("zxd" , "token received");
                                // An empty value, as in ...s_token=&x=1, starts no payment.
                                if (!sToken.isEmpty()) {
                                    dump(sToken);
                                }
                            }
                        } else if (url.contains("/close")) {
                            // A /close page ends the activity without posting UPDATE_USERINFO.
                            finish();
                        } else {
                            super.onPageFinished(view, url);
                        }
                    }
                })
                .setWebChromeClient(new WebChromeClient() {//设置WebChromeClient类

                    @Override
                    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LianghaoWebViewAct.this);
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
                .go(mUrl + "?token=" + token);


        WebView webView = mAgentWeb.getWebCreator().getWebView();//获取webview


        // Consumes only the first ACTION_DOWN of the back key, and only while the web view has
        // history. Otherwise it returns false, so the key reaches onBackPressed. If back() reports
        // that it could not go back, the activity closes.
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

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Starts the screen with an empty bundle, since the page address comes from the request in
     * initNetLink.
     */
    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, LianghaoWebViewAct.class, bundle);
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // An H5 payment result event applies only when WebViewPageUtil.isCanHandlerResult accepts
        // it for this class name. It reloads the page with the same state markers that dump's
        // callback uses.
        if (event.getId() == MessageEvent.H5_PAY_SUCCESS && WebViewPageUtil.isCanHandlerResult(event, "LianghaoWebViewAct")) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            webView.loadUrl(webView.getUrl()+"&state=success");
        } else if (event.getId() == MessageEvent.H5_PAY_FAIL && WebViewPageUtil.isCanHandlerResult(event, "LianghaoWebViewAct")) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            webView.loadUrl(webView.getUrl()+"&state=fail");
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_shop_webview;
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view through AgentWeb's lifecycle. This is skipped if the shop URL
        // never arrived.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        if (walletPay != null) {
            walletPay.walletPayCallback = null;
        }
        super.onDestroy();
    }


}
