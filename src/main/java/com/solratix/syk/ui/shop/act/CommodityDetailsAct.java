/*
 * Shows one goods item fetched by id and lets the user buy it. actionStart puts the id in the
 * bundle, initData reads it into goodsId and requests the goods, and the buy button reads the same
 * field when tapped. A successful order opens its detail screen with the flag set to true.
 */
package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.mine.act.OrderDetailsAct;
import com.solratix.syk.ui.shop.util.OrderUtil;
import com.solratix.syk.ui.shop.util.XPShopUtil;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;

import org.json.JSONObject;

/**
 * 商品详情: picture, price and description; "立即购买" places an order and opens it for paying.
 */
public class CommodityDetailsAct extends MyTitleBarActivity {
    private long goodsId;

    public static void actionStart(Context context, long goodsId) {
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        IntentUtil.intentToActivity(context, CommodityDetailsAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // getLong gives 0 when the key is absent, and that 0 is then requested as the goods id.
        goodsId = bundle.getLong("goodsId");
        new XPShopUtil(this).httpGetGoodsInfo(String.valueOf(goodsId), new RequestCallBack() {
            @Override
            public void success(Object object) {
                // Only success is handled, so on failure the views keep their layout defaults. The
                // price is shown as the server's string after ¥, without reformatting.
                JSONObject goods = (JSONObject) object;
                GlideUtil.loadImageAppUrlBG(getActivity(), goods.optString("picUrl"), (ImageView) findViewById(R.id.iv_img));
                ((TextView) findViewById(R.id.tv_title)).setText(goods.optString("name"));
                ((TextView) findViewById(R.id.tv_price)).setText("¥" + goods.optString("retailPrice"));
                ((TextView) findViewById(R.id.tv_brief)).setText(goods.optString("brief"));
            }
        });
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "商品详情");
    }

    @Override
    public void initViewAndUtil() {
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends a new create request; nothing here stops a second order while
                // one is in flight.
                new OrderUtil(getActivity()).httpOrderCreate(goodsId, new RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        // The new order's id comes from the data object; optLong gives 0 if it is
                        // missing.
                        OrderDetailsAct.actionStart(getActivity(), ((JSONObject) object).optLong("id"), true);
                    }
                });
            }
        });
    }

    @Override
    public void initNetLink() {
    }
}
