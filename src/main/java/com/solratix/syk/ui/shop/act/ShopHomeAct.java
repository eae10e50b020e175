package com.solratix.syk.ui.shop.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.CommodityBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.shop.util.XPShopUtil;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;
import com.velmero.core.common.widget.edittext.MyClearEditText;
import com.velmero.core.common.widget.scrollview.NoScrollRecyclerView;
import com.youth.banner.Banner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页: search, a banner of the first goods, the categories (each opens ShopListAct) and the goods.
 */
public class ShopHomeAct extends MyTitleBarActivity {
    private static final int PAGE_SIZE = 50;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edt_search)
    MyClearEditText edtSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerVIew_tab)
    NoScrollRecyclerView recyclerVIewTab;
    @BindView(R.id.recyclerView_product)
    NoScrollRecyclerView recyclerViewProduct;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private final List<JSONObject> tabs = new ArrayList<>();
    private final List<CommodityBean> products = new ArrayList<>();
    private BaseRecyclerAdapter<JSONObject> tabAdapter;
    private BaseRecyclerAdapter<CommodityBean> productAdapter;
    private XPShopUtil xpShopUtil;
    private ImageView bannerImage;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, ShopHomeAct.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_shop_home;
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
    }

    @Override
    public void initViewAndUtil() {
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // initData runs before initViewAndUtil, and already loads the goods.
        xpShopUtil = new XPShopUtil(this);
        bannerImage = new ImageView(this);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        banner.addView(bannerImage);
        new LayoutManagerTool.Builder(this, recyclerVIewTab).size(4).build().gridLayoutMgr();
        tabAdapter = new BaseRecyclerAdapter<JSONObject>(this, R.layout.item_shop_tab, tabs) {
            @Override
            public void convert(ViewHolder holder, final JSONObject tab, int position) {
                holder.setText(R.id.tv_title, tab.optString("name"));
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopListAct.actionStart(getActivity(), tab.optLong("id"), tab.optString("name"));
                    }
                });
            }
        };
        recyclerVIewTab.setAdapter(tabAdapter);
        new LayoutManagerTool.Builder(this, recyclerViewProduct).size(2).space(10).build().gridLayoutMgr();
        productAdapter = new BaseRecyclerAdapter<CommodityBean>(this, R.layout.item_shop_home, products) {
            @Override
            public void convert(ViewHolder holder, final CommodityBean bean, int position) {
                GlideUtil.loadImageAppUrlBG(getActivity(), bean.getImage6(), (ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, bean.getName() != null ? bean.getName() : "");
                holder.setText(R.id.tv_price, "¥" + bean.getPrice());
                holder.setText(R.id.tv_sales_volume, "已售" + bean.getSellCount());
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommodityDetailsAct.actionStart(getActivity(), bean.getId());
                    }
                });
            }
        };
        recyclerViewProduct.setAdapter(productAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadProducts();
            }
        });
        HttpCenter.getInstance(this).getShopHttpTool().httpCategories(new SimpleErrorResultListener(this) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                JSONArray list = response.optJSONArray("data");
                tabs.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    tabs.add(list.optJSONObject(i));
                }
                tabAdapter.notifyDataSetChanged();
            }
        });
        loadProducts();
    }

    /** The goods matching the search text (all goods when it is empty). */
    private void loadProducts() {
        String keyword = edtSearch.getText() == null ? "" : edtSearch.getText().toString().trim();
        xpShopUtil.requestGoodsList(keyword, 0, getSessionId(), 1, PAGE_SIZE, new RequestCallBack() {
            @Override
            public void success(Object object) {
                smartRefreshLayout.finishRefresh();
                JSONArray list = ((JSONObject) object).optJSONObject("data").optJSONArray("list");
                products.clear();
                products.addAll(GsonUtil.gsonToList(list == null ? new JSONArray() : list, CommodityBean.class));
                productAdapter.notifyDataSetChanged();
                if (!products.isEmpty()) {
                    final CommodityBean first = products.get(0);
                    GlideUtil.loadImageAppUrlBG(getActivity(), first.getImage6(), bannerImage);
                    bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommodityDetailsAct.actionStart(getActivity(), first.getId());
                        }
                    });
                }
                if (products.isEmpty()) {
                    showToast("没有找到相关商品");
                }
            }

            @Override
            public void error(Object object) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initNetLink() {
    }

    @OnClick({R.id.iv_back, R.id.edt_search, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                hideSoftKeyboard();
                loadProducts();
                break;
            default:
                break;
        }
    }
}
