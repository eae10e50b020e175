/*
 * Displays one agreement or information page as HTML, chosen by the int "type" extra. initData
 * reads the type, and initNetLink runs httpProtocol, whose switch maps the type to the numeric
 * content id sent to AboutAppUtil.httpContentGet. Most branches first set a local title from
 * string resources. Each callback then loads the response's "content" into the WebView and
 * replaces the title with the response's "name".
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

public class ProtocolAct extends MyTitleBarActivity {

    /**
     * These values are what callers pass to actionStart. They are not the ids sent to the server,
     * which httpProtocol picks per case; for example REGISTER sends 9 and BANK_CARD_AGREEMENT
     * sends 5.
     */
    public static final int REGISTER = 0;//注册协议
    public static final int BANK_CARD_AGREEMENT = 1;//提现银行卡协议
    public static final int SERVICE= 4;//客服字段
    public static final int WITHDRAW_AGREEMENT = 6;//提现协议
    public static final int SUPPORT_BANK_CARD = 7;//已支持的银行卡列表
    public static final int USER_PROTOCOL = 8;//《用户协议》
    public static final int USER_LOGIN_PROTOCOL = 10;//《用户登陆协议》
    public static final int USER_PRIVATE_PROTOCOL = 11;//《用户隐私条款协议》

    @BindView(R.id.webView)
    WebView webView;

    private AboutAppUtil aboutAppUtil;

    /**
     * Read from the intent in initData; a missing extra yields 0, which selects REGISTER.
     */
    private int type;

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
        // Placeholder title that stays for SERVICE and for any unmatched type, since neither sets
        // its own title before the response.
        setTitle(true, "协议");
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

        // A type with no matching case, such as 2 or 3, sends no request and leaves an empty page
        // titled "协议".
        switch (type) {

            case REGISTER://注册协议
                setTitle(true, getString(R.string.protocol_act_title1));
                // The string resource title only shows until the response arrives. setTitle in the
                // callback then overwrites it with the server's "name", or with an empty string if
                // that key is missing.
                aboutAppUtil.httpContentGet(9, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        // Each callback casts the result to a JSONObject; optString yields an
                        // empty string for a missing key, so nothing throws on a partial response.
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });

                break;
            //提现页面的银行卡协议
            case BANK_CARD_AGREEMENT:
                setTitle(true, getString(R.string.protocol_act_title2));

                aboutAppUtil.httpContentGet(5, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });

                break;
            // Unlike the other cases, no local title is set here, so "协议" stays until the server's
            // name arrives.
            case SERVICE:

                aboutAppUtil.httpContentGet(4, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });

                break;
            //提现规则的提现协议
            case WITHDRAW_AGREEMENT:
                setTitle(true, getString(R.string.protocol_act_title3));

                aboutAppUtil.httpContentGet(6, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });
                break;
            //提现页面的支持的银行卡协议
            case SUPPORT_BANK_CARD:
                setTitle(true, getString(R.string.protocol_act_title4));

                aboutAppUtil.httpContentGet(7, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });
                break;
            //《用户协议》
            case USER_PROTOCOL:
                setTitle(true, getString(R.string.protocol_act_title5));

                aboutAppUtil.httpContentGet(8, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });
                break;
            //《用户登陆协议》
            case USER_LOGIN_PROTOCOL:
                setTitle(true, getString(R.string.protocol_act_title6));

                // Here and for USER_PRIVATE_PROTOCOL the requested id differs from the constant:
                // type 10 sends 12, and type 11 sends 14.
                aboutAppUtil.httpContentGet(12, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });
                break;
            //《用户隐私条款协议》
            case USER_PRIVATE_PROTOCOL:
                setTitle(true, getString(R.string.protocol_act_title7));
                aboutAppUtil.httpContentGet(14, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        showViewData(jsonObject.optString("content"));

                        setTitle(true, jsonObject.optString("name"));

                    }
                });

                break;
        }
    }

    /**
     * Loading is posted to the main thread so the WebView is touched there, whatever thread runs
     * the request callback.
     */
    private void showViewData(String desc) {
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

        type = intentData.getInt("type");
    }

    /**
     * Pass one of the constants above; it travels in the "type" extra that initData reads back.
     */
    public static void actionStart(Context context, int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        IntentUtil.intentToActivity(context, ProtocolAct.class, b);

    }
}
