/*
 * Lists the user's orders in a RecyclerView. Each time the page resumes, OrderUtil fetches the
 * first page. The orders list is refilled in place, because the adapter renders that same list.
 * Each row shows the first goods item, the time, a state label and the amount, and a tap opens
 * OrderDetailsAct for that order's id.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.shop.util.OrderUtil;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the user's orders, newest first; a tap opens the order's details.
 */
public class MyOrderAct extends MyTitleBarActivity {
    /**
     * Only page 1 is ever requested, so at most this many orders are shown.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * The adapter holds this same list, so it is cleared and refilled, never replaced.
     */
    private final List<JSONObject> orders = new ArrayList<>();
    private BaseRecyclerAdapter<JSONObject> adapter;
    private OrderUtil orderUtil;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, MyOrderAct.class, null);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "我的订单");
    }

    @Override
    public void initViewAndUtil() {
        orderUtil = new OrderUtil(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView_content);
        new LayoutManagerTool.Builder(this, recyclerView).canScroll(true).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<JSONObject>(this, R.layout.item_my_order, orders) {
            @Override
            public void convert(ViewHolder holder, final JSONObject order, int position) {
                JSONArray goods = order.optJSONArray("goodsList");
                // With no goods list, or an empty one, an empty object is used, so the image and
                // title fall back to empty strings.
                JSONObject first = goods != null && goods.length() > 0 ? goods.optJSONObject(0) : new JSONObject();
                GlideUtil.loadImageAppUrlBG(getActivity(), first.optString("skuImg"), (ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, first.optString("goodsName"));
                holder.setText(R.id.tv_time, order.optString("createTime"));
                holder.setText(R.id.tv_state, stateText(order.optInt("state")));
                holder.setText(R.id.tv_price, "¥" + DoubleUtil.toFormatString(order.optDouble("money")));
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order's id is read when the row is tapped; false is passed as the
                        // second argument.
                        OrderDetailsAct.actionStart(getActivity(), order.optLong("id"), false);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private static String stateText(int state) {
        // Only codes 0, 2, 7 and 8 have their own label; any other code, such as 1 or 3, shows the
        // cancelled label.
        switch (state) {
            case 0:
                return "待付款";
            case 2:
                return "待发货";
            case 7:
                return "待收货";
            case 8:
                return "已完成";
            default:
                return "已取消";
        }
    }

    /** Reloaded on every return, so a paid or cancelled order shows its new state. */
    @Override
    public void onResume() {
        super.onResume();
        orderUtil.httpOrderList(1, PAGE_SIZE, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The orders are read from data.list in the reply; a missing list leaves the page
                // empty.
                JSONArray list = ((JSONObject) object).optJSONObject("data").optJSONArray("list");
                orders.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    orders.add(list.optJSONObject(i));
                }
                adapter.notifyDataSetChanged();
                // The empty-state view is shown only when the refilled list has no orders.
                findViewById(R.id.tv_empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initNetLink() {
    }
}
