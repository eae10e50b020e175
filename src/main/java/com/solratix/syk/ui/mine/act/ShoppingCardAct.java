/*
 * Shows two entries, coupons and lianghao, and opens the matching screen depending on how it was
 * started. One actionStart passes a coupon page URL for normal browsing. The other marks a chat
 * selection with a receiver id, and in that mode each entry opens a picker for that receiver and
 * this screen closes. On start, initNetLink asks the server for lucky-draw settings and, when the
 * entrance is open, adds a right title-bar icon that opens GainTicketExplainActivity with those
 * settings.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.shop.act.GainTicketExplainActivity;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

public class ShoppingCardAct extends MyTitleBarActivity {
    //是否从聊天中进入选择卡券
    private boolean isChatSelect = false;

    /**
     * couponUrl is set only by the single-URL actionStart, and accid_recive only by the chat
     * overload.
     */
    private String couponUrl, accid_recive;

    /**
     * These four are filled from the lucky-draw response and read when the right icon is tapped,
     * so a tap passes the values loaded last.
     */
    private boolean isEnableLuckyDraw = false;
    private boolean isOpenEntrance = false;
    private String luckyDrawMessage = "";
    private String luckyDrawUrl = "";

    @Override
    public void initViewAndUtil() {

    }


    @Override
    public void initNetLink() {
        httpLuckyDrawInfo();
    }

    @Override
    protected void initSetting() {
        super.initSetting();
        setFloatTitle(false);
    }

    @Override
    protected void initTitle() {
        setTitleBarBackgroundColor(R.color.colorF5F9F9F9);
        setStatusBarColor(R.color.colorF5F9F9F9);
        setTitle(true, "卡券");

    }

    public static void actionStart(Context act, String couponUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("couponUrl", couponUrl);
        IntentUtil.intentToActivity(act, ShoppingCardAct.class, bundle);
    }

    public static void actionStart(Context act, boolean isChatSelect, String accid_recive) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChatSelect", isChatSelect);
        bundle.putString("accid_recive", accid_recive);
        IntentUtil.intentToActivity(act, ShoppingCardAct.class, bundle);
    }

    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Each overload supplies only its own keys. The defaults make couponUrl empty in chat mode
        // and isChatSelect false in URL mode, while accid_recive stays null without the chat
        // overload.
        couponUrl = bundle.getString("couponUrl", "");
        isChatSelect = bundle.getBoolean("isChatSelect", false);
        accid_recive = bundle.getString("accid_recive");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_shoppingcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.ll_coupon, R.id.ll_lianghao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_coupon:
                // In chat mode the picker replaces this screen, so finish follows; otherwise this
                // screen stays underneath the page it opened.
                if (isChatSelect) {
                    CouponListAct.actionStart(getActivity(), accid_recive);
                    finish();
                } else {
                    ShopWebViewAct.actionStart(getActivity(), couponUrl);
                }
                break;
            case R.id.ll_lianghao:
                if (isChatSelect) {
                    LianghaoExechangeCodeListAct.actionStart(getActivity(), true, accid_recive);
                    finish();
                } else {
                    // Browsing mode opens the list without a receiver.
                    LianghaoExechangeCodeListAct.actionStart(getActivity());
                }
                break;
        }
    }

    //-----------------------------------------------------------------------------
    //网络请求
    private void httpLuckyDrawInfo(){
        HttpCenter.getInstance(this).getUserHttpTool().httpLuckyDrawInfo(new SimpleErrorResultListener(this) {
            @Override
            public void normal(int statusCode, JSONObject response, Object... attr) {
                JSONObject data = response.optJSONObject("data");
                // optBoolean and optString give false and an empty string for missing keys, so a
                // response lacking isOpenEntrance keeps the entrance hidden.
                isEnableLuckyDraw = data.optBoolean("isEnableLuckyDraw");
                isOpenEntrance = data.optBoolean("isOpenEntrance");
                luckyDrawMessage = data.optString("luckyDrawMessage");
                luckyDrawUrl = data.optString("luckyDrawUrl");

                // Nothing is added when the entrance is closed, so in that case the title bar gets
                // no right icon and no click handler.
                if(isOpenEntrance){
                    setRightImageResource(R.drawable.svg_draw_tip);
                    setRightLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads the fields at tap time rather than copying them,
                            // so it uses the values stored by this response.
                            GainTicketExplainActivity.startAction(ShoppingCardAct.this,isEnableLuckyDraw,luckyDrawUrl,luckyDrawMessage);
                        }
                    });
                }

            }
        });
    }

}
