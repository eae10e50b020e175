/*
 * Shows the account appeal web page in an AgentWeb view, with the same native hooks for chat, the
 * WalletPay cashier and closing. initNetLink requests the appeal settings, and the appealUrl
 * inside the data object is opened on the UI thread with the device's Android ID as phoneUuid.
 * Payment results go back to the page as a state parameter appended to its current URL. Exits
 * through the title bar or the system back button post UPDATE_USERINFO before finishing. The close
 * URL and the WebView key handler finish without posting it.
 */
package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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
import com.velmero.core.common.tools.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 账号申诉页面
 */
public class ExplainWebViewAct extends MyTitleBarActivity {
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int REQUEST_SELECT_FILE = 2;
    /**
     * Sends the request for the appeal settings; created in initViewAndUtil and used by
     * httpProtocol.
     */
    private AboutAppUtil aboutAppUtil;

    /**
     * Parent layout that AgentWeb fills with its WebView at full width and height.
     */
    private LinearLayout mldzChufanginfoWeblayout;


    /**
     * Shared WalletPay instance; dump replaces its callback and onDestroy clears it.
     */
    private WalletPay walletPay;
    /**
     * Null until LoadHtml runs after a successful response.
     */
    private AgentWeb mAgentWeb;
    private ValueCallback<Uri> mUploadMessage;


    private ValueCallback<Uri[]> uploadMessage;

    @Override
    protected int layoutResID() {
        return R.layout.activity_shop_webview;
    }

    @Override
    protected void initTitle() {
        // The right-hand text is the close action wired in initRightListener.
        setTitle(true, "账号申诉", "关闭");
        getRightTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    }

    @Override
    public void initViewAndUtil() {
        aboutAppUtil = new AboutAppUtil(getActivity());
        initRightListener();
        // 初始化walletPay
        walletPay = WalletPay.Companion.getInstance();
        walletPay.init(ExplainWebViewAct.this);
        mldzChufanginfoWeblayout = findViewById(R.id.mldz_chufanginfo_weblayout);
    }

    /**
     * Both title-bar exits post UPDATE_USERINFO before finish. The left layout first steps back
     * through web history and closes only when none is left. It does nothing while mAgentWeb is
     * null.
     */
    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(MessageEvent.UPDATE_USERINFO);
                finish();
            }
        });
        setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgentWeb != null) {
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    if (webView.canGoBack() == true) {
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

    /**
     * The system back path also posts UPDATE_USERINFO before the default handling runs.
     */
    @Override
    public void onBackPressed() {
        postEvent(MessageEvent.UPDATE_USERINFO);
        super.onBackPressed();
    }

    /**
     * Sets the callback before evoke so this payment's result returns here, with PROCESS treated
     * as success. A handled status reloads the current URL with &state=success, fail or cancel
     * appended. onPageFinished then sees "&state=" and does not start the cashier again. Any other
     * status is ignored.
     */
    private void dump(String payParams) {
        // 实现回调
        walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
            @Override
            public void callback(@Nullable String tradeNo, @Nullable String status, @Nullable String message) {
                if (Status.PROCESS.name().equals(status) || Status.SUCCESS.name().equals(status)) {
                    Log.e("zxd", "返回状态：成功");
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl() + "&state=" + "success");
                } else if (Status.FAIL.name().equals(status)) {
                    showToast(message);
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl() + "&state=" + "fail");
                } else if (Status.CANCEL.name().equals(status)) {
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl() + "&state=" + "cancel");
                }
            }
        };

        // 服务商ID
        String merchantNo = "YOUR_MERCHANT_NO";
        // 钱包ID
        String walletId = Preferences.getWalletId();
        // 收银台秘钥
        String key = payParams;
        // Auth type name for the last evoke argument; the s_token from the page URL is the key.
        String yW = AuthType.APP_PAY.name();
        //调用收银台SDK WalletPay.evoke方法，吊起收银台
        walletPay.evoke(merchantNo, walletId, key, yW);
    }

    /**
     * The response's data is an object. Its appealUrl field is the page to open, and optString
     * gives an empty string when that field is missing.
     */
    private void httpProtocol() {
        aboutAppUtil.httpExplainShopWebMsg(new RequestCallBack() {

            @Override
            public void success(Object response) {
                JSONObject netData = (JSONObject) response;
                JSONObject data = netData.optJSONObject("data");
                showViewData(data.optString("appealUrl"));

            }
        });
    }

    private void showViewData(String url) {

        // LoadHtml builds a WebView, which must be done on the UI thread, so this call does not
        // rely on the request callback's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadHtml(url);
            }
        });

    }

    /**
     * Builds the AgentWeb and opens url + "?phoneUuid=" + the Android ID. For example, url
     * …/appeal and ID a1 open …/appeal?phoneUuid=a1. Each call replaces mAgentWeb.
     */
    private void LoadHtml(String url) {
        Map<String, Object> headerMap = new HashMap<>();


        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mldzChufanginfoWeblayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Opens the native customer-service chat, then goBack leaves the marker
                        // URL.
                        if (url.contains("/to-customer-service")) { //跳转联系客服
                            SessionHelper.startCustomerP2PSession(getActivity(), NimUIKit.getCustomerServiceId());
                            mAgentWeb.getWebCreator().getWebView().goBack();
                        } else if (url.contains("/payment") && !url.contains("&state=")) {
                            //https://pay.ehking.com/payment?s_token=xxx
                            //https://pay.ehking.com/payment?colour_model=04&s_token=xxx
                            //截取 s_token 作为收银台秘钥
                            String start = "s_token=";
                            // Example: …/payment?colour_model=04&s_token=abc&x=1 gives "abc&x=1"
                            // after the prefix, then "abc" once cut at the first &. With no
                            // s_token, indexOf returns -1 and the branch does nothing; an empty
                            // token skips dump.
                            int startIndex = url.indexOf(start);
                            if (startIndex > 0) {
                                startIndex += start.length();
                                String token = url.substring(startIndex, url.length());
                                int endIndex = token.indexOf("&");
                                if (endIndex >= 0) {
                                    //此处表示从token后找到第一个&符号，截取前面的token
                                    token = token.substring(0, endIndex);
                                }
                                if (!token.isEmpty()) {
                                    dump(token);
                                }
                            }
                        } else if (url.contains("/close")) {
                            // Checked only after the chat and payment markers miss; finishes
                            // without posting UPDATE_USERINFO.
                            finish();
                        } else {
                            // URLs with no marker get the default handling.
                            super.onPageFinished(view, url);
                        }
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                        AlertDialog.Builder b = new AlertDialog.Builder(ExplainWebViewAct.this);
                        b.setTitle("Alert");
                        b.setMessage(message);
                        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                        b.setCancelable(false);
                        b.create().show();
                        return true;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url + "?phoneUuid=" + SystemUtil.getAndroidId(getActivity()));


        // Attached once go() has created the WebView.
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View _view, int keyCode, KeyEvent event) {
                // With history, only the first non-repeated ACTION_DOWN is consumed:
                // mAgentWeb.back() steps back, or finish runs if it cannot. Other events return
                // false and fall through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    //表示按返回键
                    //时的操作
                    if ((event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (!mAgentWeb.back()) {
                            finish();
                        }
                        return true;
                    }
                } else {
                    return false;
                }
                return false;
            }
        });
    }


    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView and detaches the callback from the shared WalletPay instance.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        if (walletPay != null) {
            walletPay.walletPayCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Opens with an empty bundle; the page URL comes from the request.
     */
    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, ExplainWebViewAct.class, new Bundle());
    }

    @Override
    public void onEvent(MessageEvent message) {
        super.onEvent(message);
        if (message.getId() == MessageEvent.H5_PAY_SUCCESS && WebViewPageUtil.isCanHandlerResult(message, "ExplainWebViewAct")) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            webView.loadUrl(webView.getUrl() + "&state=" + "success");
        } else if (message.getId() == MessageEvent.H5_PAY_FAIL && WebViewPageUtil.isCanHandlerResult(message, "ExplainWebViewAct")) {
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            webView.loadUrl(webView.getUrl() + "&state=" + "fail");
        }
    }
}
