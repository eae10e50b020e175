/*
 * Shows a two-column grid of commodities for one commodity id, loaded page by page. actionStart
 * puts the id and name into a Bundle, and initData reads them back. initViewAndUtil then builds
 * the shop helper, the list, the adapter and the refresh helper. XPRefreshLoadUtil calls
 * httpListRecord with a page number and size. Each success passes the response's "data" object to
 * refreshListData, and success and error both stop the refresh indicator. Tapping an item opens
 * CommodityDetailsAct for that item's id.
 */
package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.CommodityBean;
import com.solratix.syk.ui.shop.util.XPShopUtil;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.xp.XPRefreshLoadUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Package： com.solratix.syk.ui.shop.act
 * ClassName： ShopListAct
 */
public class ShopListAct extends MyTitleBarActivity {

    /**
     * Both views are assigned by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private BaseRecyclerAdapter<CommodityBean> adapter;
    private XPRefreshLoadUtil<CommodityBean> xpRefreshLoadUtil;
    private GridLayoutManager layoutManager;
    /**
     * The same list instance is handed to both the adapter and the refresh helper.
     */
    private List<CommodityBean> dataList;

    private XPShopUtil xpShopUtil;


    /**
     * Read from the launch Bundle; cast to int for each request, so only its low 32 bits are sent.
     */
    private long commodityId;
    private String commodityName;

    @Override
    public void initViewAndUtil() {
        setTitleBarBackgroundColor(R.color.colorF6F6F6);

        xpShopUtil = new XPShopUtil(getActivity());

        // Builds the list first, because the adapter created in initRecyclerView takes it as its
        // data.
        initDataList();
    }

    private void initDataList() {
        dataList = new ArrayList<>();

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns, spacing of 10 and scrolling enabled, applied to recyclerViewContent.
        layoutManager = new LayoutManagerTool.Builder(this, recyclerViewContent)
                .size(2).space(10).canScroll(true).build().gridLayoutMgr();

        adapter = new BaseRecyclerAdapter<CommodityBean>(this, R.layout.item_shop_home, dataList) {
            @Override
            public void convert(ViewHolder holder, CommodityBean bean, int position) {
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                TextView tvHot = (TextView) holder.getView(R.id.tv_hot);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                ImageView ivRefund = (ImageView) holder.getView(R.id.iv_refund);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                TextView tvSalesVolume = (TextView) holder.getView(R.id.tv_sales_volume);
                GlideUtil.loadImageAppUrlBG(ShopListAct.this.getActivity(), bean.getImage6(), ivImg);
                // A null name shows as an empty string rather than the text "null".
                tvTitle.setText(bean.getName() != null ? bean.getName() : "");
                tvPrice.setText(String.valueOf(bean.getPrice()));
                // Price and sell count are shown exactly as String.valueOf renders them, with no
                // formatting.
                tvSalesVolume.setText(String.valueOf(bean.getSellCount()));

                // The listener captures this row's bean, so each row opens the details page for
                // its own id.
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommodityDetailsAct.actionStart(ShopListAct.this.getActivity(), bean.getId());
                    }
                });
            }
        };
        recyclerViewContent.setAdapter(adapter);
        xpRefreshLoadUtil = new XPRefreshLoadUtil<>(getActivity(), smartRefreshLayout);
        // The helper drives paging and calls httpListRecord for the first page and for each later
        // page it loads.
        xpRefreshLoadUtil.startRefresh(dataList, adapter, new XPRefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int pageNum, int pageSize) {
                // commodityId is read when each page is requested, so it must already hold the
                // value from initData by then.
                xpShopUtil.requestGoodsList(null, (int) commodityId, getSessionId(), pageNum, pageSize, new RequestCallBack() {
                    @Override
                    public void success(Object o) {
                        JSONObject jsonObject = (JSONObject) o;
                        // Responses without a "data" object leave the list untouched but still
                        // stop the spinner below.
                        if (jsonObject.optJSONObject("data") != null) {
                            xpRefreshLoadUtil.refreshListData(jsonObject.optJSONObject("data"), CommodityBean.class);
                        }
                        // Runs on success and error alike, so the refresh or load-more indicator
                        // always ends.
                        xpRefreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void error(Object o) {
                        // Keeps the callback's default error handling before ending the indicator.
                        super.error(o);
                        xpRefreshLoadUtil.stopRefreshLoad();
                    }
                });
            }
        });
    }

    @Override
    protected void initTitle() {
        // The title is the commodity name passed to actionStart.
        setTitle(true, commodityName);
        setTitleBarBackgroundColor(R.color.colorF6F6F6);
    }

    /**
     * The keys "commodityId" and "commodityName" must match the ones initData reads.
     */
    public static void actionStart(Context context, long commodityId, String commodityName) {
        Bundle bundle = new Bundle();
        bundle.putLong("commodityId", commodityId);
        bundle.putString("commodityName", commodityName);
        IntentUtil.intentToActivity(context, ShopListAct.class, bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing key gives 0 for the id and null for the name, because these are Bundle's
        // defaults.
        commodityId = savedInstanceState.getLong("commodityId");
        commodityName = savedInstanceState.getString("commodityName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Left empty because loading is started by the refresh helper set up in initRecyclerView.
     */
    @Override
    public void initNetLink() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_shop_list;
    }
}
