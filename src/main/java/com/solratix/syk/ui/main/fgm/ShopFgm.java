/*
 * Shows the shop as a web page inside the fragment and connects that page to native features. On
 * creation it fetches the shop URL and a token, then builds an AgentWeb view in the bound layout
 * and loads the page. Each finished page load is checked by URL: it may open a customer-service
 * chat, start a WalletPay payment, or toggle the guide layout through EventBus. Payment results,
 * from the wallet callback or from H5 payment events, come back by reloading the current URL with
 * a "&state=" suffix. Page scripts reach native code through the object registered as "android".
 * mAgentWeb stays null until the page is built, so the handlers that run earlier check it first.
 */
package com.solratix.syk.ui.main.fgm;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarFragment;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.main.util.XPGuideIndexUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 商城fragment
 */
public class ShopFgm extends MyTitleBarFragment {

    /**
     * Container that AgentWeb fills with its web view. ButterKnife binds it in onCreateView and
     * clears it in onDestroyView.
     */
    @BindView(R.id.mldz_chufanginfo_weblayout)
    LinearLayout mldzChufanginfoWeblayout;
    /**
     * Null until LoadHtml runs, which happens only after the shop request succeeds.
     */
    private AgentWeb mAgentWeb;

    /**
     * Creates aboutAppUtil, which httpProtocol needs, and sets up walletPay, which dump needs.
     * Both must exist before those methods run.
     */
    @Override
    public void initViewAndUtil(View view) {
        hideTitleBar();
        aboutAppUtil = new AboutAppUtil(getActivity());
        initRightListener();
        walletPay = WalletPay.Companion.getInstance();
        walletPay.init(getActivity());
    }

    @Override
    public void initNetLink() {
        httpProtocol();
    }

    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Tapping the left title-bar area steps the page back one history entry. Nothing happens
        // if the page has not been built yet.
        setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAgentWeb != null){
                    WebView webView= mAgentWeb.getWebCreator().getWebView();
                    if(mAgentWeb.back()){
                    }
                }
            }
        });

    }

    @Override
    protected int layoutResID() {
        return R.layout.fgm_shop_webview;
    }

    @Override
    protected void initTitle() {
        setTitle(true,"商城");
    }

    private WalletPay walletPay;

    /**
     * Registers the result callback first and then starts the wallet payment, so that callback
     * receives this payment's outcome.
     */
    private void dump(String token) {
        walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
            @Override
            public void callback(@Nullable String orderId, @Nullable String state, @Nullable String msg) {
                // PROCESS is handled the same as SUCCESS. Any state other than the four checked
                // here leaves the page unchanged.
                if (Status.PROCESS.name().equals(state) || Status.SUCCESS.name().equals(state)) {
                    Log.e("zxd", "返回状态：成功");
                    WebView webView= mAgentWeb.getWebCreator().getWebView();
                    // The appended "&state=" stops onPageFinished from starting the same payment
                    // again when this URL reloads.
                    webView.loadUrl(webView.getUrl()+"&state=success");
                } else if (Status.FAIL.name().equals(state)) {
                    showToast(msg);
                    WebView webView= mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl()+"&state=fail");
                } else if (Status.CANCEL.name().equals(state)) {
                    WebView webView= mAgentWeb.getWebCreator().getWebView();
                    webView.loadUrl(webView.getUrl()+"&state=cancel");
                }
            }
        };
        String id="YOUR_MERCHANT_ID";
        String walletId= Preferences.getWalletId();
        // Passes the fixed id, the saved wallet id, the token taken from the page URL and the
        // APP_PAY auth type.
        walletPay.evoke(id, walletId, token, AuthType.APP_PAY.name());
    }



    private AboutAppUtil aboutAppUtil;
    private void httpProtocol() {
        aboutAppUtil.httpShopWebMsg(new RequestCallBack() {
            @Override
            public void success(Object o) {
                // Posts TITLEBAR_BLACK only when the guide's selected index is 0.
                if(XPGuideIndexUtil.selIndex==0){
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.TITLEBAR_BLACK));
                }
                // Reads the shop URL and token from the "data" object of the response. optString
                // returns "" when a key is missing.
                JSONObject object = ((JSONObject) o).optJSONObject("data");
                String url=object.optString("shopUrl");
                String token=object.optString("token");
                showViewData(url,token);
            }
        });
    }

    /**
     * The web view is built on the UI thread. If the fragment has no activity, or its view or
     * container is already gone, nothing loads.
     */
    private void showViewData(String url1,String token) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || mldzChufanginfoWeblayout == null) {
                    return;
                }
                LoadHtml(url1,token);
            }
        });
    }
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds mldzChufanginfoWeblayout to the view that the base class inflates from
        // layoutResID.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the container field, which showViewData checks before it builds a page.
        super.onDestroyView();
        unbinder.unbind();
        if(mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        if(mGoodsShareUtil != null) {
            mGoodsShareUtil.destroy();
            mGoodsShareUtil = null;
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * url1 S and token T load as "S?token=T&is_show_titlebar=true". Each call builds a new
     * AgentWeb and replaces mAgentWeb.
     */
    private void LoadHtml(final String url, String token) {
        HashMap<String,Object> map=new HashMap<String, Object>();
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mldzChufanginfoWeblayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        Log.e("zxd","urlurl="+url);
                        // A URL that WebViewPageUtil handles under the "ShopFgm" tag stops here.
                        // The same tag filters the H5 payment events in onEvent.
                        if(WebViewPageUtil.isOpenAlipayPayFromH5(getContext(),url,"ShopFgm")){
                            return;
                        }
                        if(url.contains("/to-customer-service")){
                            // Example: "...?good_id=42&x=1". The value starts 8 characters after
                            // the match, the length of "good_id=", which gives "42&x=1". Cutting
                            // at "&" leaves "42".
                            int indexOf = url.indexOf("good_id=");
                            String goodId =null;;
                            if(indexOf>0){
                                int expand=8;
                                int startIndex =indexOf+ expand;
                                url=url.substring(startIndex,url.length());
                                int indexOf1=url.indexOf("&");
                                goodId=url;
                                if(indexOf1>0){
                                    goodId=url.substring(0,indexOf1);
                                }
                                Log.e("zxd","-------goodId="+goodId);
                            }
                            if(goodId!=null){
                                SessionHelper.startCustomerP2PSession(getActivity(), NimUIKit.getCustomerServiceId(),goodId);
                            }else{
                                SessionHelper.startCustomerP2PSession(getActivity(), NimUIKit.getCustomerServiceId());
                            }
                            // Leaves the customer-service URL once the chat opens, so the page
                            // returns to where the user was.
                            mAgentWeb.getWebCreator().getWebView().goBack();
                        }else if(url.contains("/payment") && !url.contains("&state=")){
                            Log.e("zxd","url="+url);
                            int indexOf = url.indexOf("s_token=");
                            if(indexOf>0){
                                // Skips the 8 characters of "s_token=". For "...s_token=abc&x=1"
                                // the token becomes "abc". An empty value is not sent to dump.
                                indexOf = indexOf + 8;
                                String token=url.substring(indexOf,url.length());
                                int indexOf1 = token.indexOf("&");
                                if(indexOf1>=0){
                                    token=token.substring(0,indexOf1);
                                }
                                Log.e("zxd","token received");
                                if(!token.isEmpty()){
                                    dump(token);
                                }
                            }
                        }else if(url.contains("is_home=true")){
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOW_LL_GUIDE_LAYOUT));
                        }else if(url.contains("is_home=false")){
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.HIDE_LL_GUIDE_LAYOUT));
                        }
                    }
                })
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                        //创建alert对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Alert");
                        builder.setMessage(message);
                        //"确认"按钮，点击时执行result.confirm()
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                        //设置setCancelable,防止按返回键取消
                        builder.setCancelable(false);
                        builder.create().show();
                        //返回true，取消默认的dialog

                        return true;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url+"?token="+token+"&is_show_titlebar=true");

        // Page scripts call these methods as android.turnToDraw(url) and so on.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",new AndroidInterface());
    }
    /**
     * The WebView calls these methods on its own background thread. Any method that touches the UI
     * switches to the UI thread first.
     */
    public class AndroidInterface {

        @JavascriptInterface
        public void turnToLogin(){

        }

        @JavascriptInterface
        public void turnToDraw(String url){

            getActivity().runOnUiThread(
                    () -> SimpleWebAct.startAction(getActivity(), "抽奖", url, true)
            );
        }

        @JavascriptInterface
        public void turnToGoodsShare(String goodsId){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Creates the share helper on first use and reuses it afterwards.
                    // onDestroyView destroys it and sets the field back to null.
                    if(mGoodsShareUtil == null){
                        mGoodsShareUtil = new GoodsShareUtil(getContext());
                    }
                    mGoodsShareUtil.showShareDialog(goodsId);
                }
            });

        }
    }

    private GoodsShareUtil mGoodsShareUtil;
    @Override
    public void onEventCallBack(MessageEvent messageEvent) {
        super.onEventCallBack(messageEvent);

        // Moves back in the page history. When back() returns false there is no earlier page, so
        // the app goes to the desktop.
        if(messageEvent.getId() == MessageEvent.SHOP_GOBACK){
            if(mAgentWeb == null){
                return;
            }
            WebView webView= mAgentWeb.getWebCreator().getWebView();
            if(!mAgentWeb.back()){
                //首页了
                IntentUtil.intentToDesktop(getContext());
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Reloads the current URL with the result as "&state=", the same way the WalletPay
        // callback in dump reports a result.
        if(event.getId() == MessageEvent.H5_PAY_SUCCESS && WebViewPageUtil.isCanHandlerResult(event,"ShopFgm")){
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            webView.loadUrl(webView.getUrl() + "&state=success");
        }else  if(event.getId() == MessageEvent.H5_PAY_FAIL && WebViewPageUtil.isCanHandlerResult(event,"ShopFgm")){
            WebView webView = mAgentWeb.getWebCreator().getWebView();
            webView.loadUrl(webView.getUrl() + "&state=fail");
        }
    }
}
