/*
 * Explains how to get coupons and special-number tickets and links to the pages that sell or award
 * them. startAction packs the lottery flag, URL and rule text into a bundle. initData reads them
 * back, and initViewAndUtil shows the rule text and shows or hides the lottery entry. Clicks open
 * the shop page, the number page, or a simple web page for the lottery URL.
 */
package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.velmero.api.util.IntentUtil;

/**
 * 获取优惠券
 */
public class GainTicketExplainActivity extends MyTitleBarActivity {

    @BindView(R.id.tv_draw_rule)
    TextView tvDrawRule;
    @BindView(R.id.tv_jrcj)
    TextView tvJrcj; //进入抽奖

    /**
     * Defaults to false, so the lottery entry stays hidden unless the bundle enables it.
     */
    private boolean isEnableLuckyDraw = false;
    private String luckyDrawMessage = "";
    private String luckyDrawUrl = "";

    @Override
    protected int layoutResID() {
        return R.layout.activity_gain_ticket_explain;
    }

    public static void startAction(Context context, boolean isEnableLuckyDraw , String luckyDrawUrl, String luckyDrawMessage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEnableLuckyDraw", isEnableLuckyDraw);
        bundle.putString("luckyDrawUrl",luckyDrawUrl);
        bundle.putString("luckyDrawMessage",luckyDrawMessage);
        IntentUtil.intentToActivity(context, GainTicketExplainActivity.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        isEnableLuckyDraw = bundle.getBoolean("isEnableLuckyDraw");
        // getString returns null for a missing key, which replaces the empty default.
        luckyDrawMessage = bundle.getString("luckyDrawMessage");
        luckyDrawUrl = bundle.getString("luckyDrawUrl");
    }

    @Override
    public void initViewAndUtil() {
        tvDrawRule.setText(luckyDrawMessage);
        // A GONE entry cannot be clicked, so the lottery case in onViewClicked runs only when this
        // flag is true.
        if (isEnableLuckyDraw) {
            tvJrcj.setVisibility(View.VISIBLE);
        } else {
            tvJrcj.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitle() {
        setTitle(true, "如何获得优惠券以及靓号券");
    }

    @Override
    public void initNetLink() {

    }

    @OnClick({R.id.tv_gmsp, R.id.tv_gmlh, R.id.tv_jrcj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gmsp:
                //购买商品
                ShopWebViewAct.actionStart(this);
                break;
            case R.id.tv_gmlh:
                //购买靓号
                LianghaoWebViewAct.actionStart(this);
                break;
            case R.id.tv_jrcj:
                //进入抽奖
                SimpleWebAct.startAction(this,"抽奖",luckyDrawUrl,true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvDrawRule and tvJrcj and wires the three click IDs to onViewClicked.
        ButterKnife.bind(this);
    }
}
