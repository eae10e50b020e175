/*
 * Shows the list of supported banks, fetched once through BankUtil, and lets the user pick one
 * when the screen is opened with canSelected true. The JSON array under "data" is converted to
 * SupportBankCardBean objects and appended to bankList, the same list the adapter was built on,
 * and then notifyDataSetChanged is called. Tapping a row posts a SELECT_BANK_NAME event with the
 * bank's name and code and closes the screen. Pull-to-refresh and load-more are both turned off,
 * so the list changes only through that single request.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.SupportBankCardBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.xp.XPRefreshLoadUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;
import com.velmero.core.common.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行列表
 */
public class BankListAct extends MyTitleBarActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private XPRefreshLoadUtil<SupportBankCardBean> xpRefreshLoadUtil;

    /**
     * Shared by reference with the adapter, so it must be changed in place (clear, addAll) rather
     * than replaced for the adapter to see new rows.
     */
    private List<SupportBankCardBean> bankList = new ArrayList<>();
    private BaseRecyclerAdapter<SupportBankCardBean> adapter;
    private BankUtil bankUtil;
    private boolean canSelected;

    /**
     * canSelected decides whether a tapped row posts a selection and closes the screen; with
     * false, rows ignore taps.
     */
    public static void actionStart(Context context, boolean canSelected) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("canSelected", canSelected);
        IntentUtil.intentToActivity(context, BankListAct.class, bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initViewAndUtil() {
        bankUtil = new BankUtil(getActivity());
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the flag under the same "canSelected" key that actionStart writes; getBoolean
        // gives false if the key is absent.
        canSelected = savedInstanceState.getBoolean("canSelected");
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        // Emptying the list before the request keeps a repeated call from appending the banks
        // twice.
        bankList.clear();
        bankUtil.httpGetSupportBankList(new RequestCallBack() {
            @Override
            public void success(Object o) {
                JSONObject json = (JSONObject) o;
                JSONArray array = json.optJSONArray("data");
                List<SupportBankCardBean> list = GsonUtil.gsonToList(array.toString(), SupportBankCardBean.class);
                bankList.addAll(list);
                // The adapter is built in initRecyclerView, which initViewAndUtil calls before
                // this method, so it exists by the time the response arrives.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle(true, "银行");
    }

    @Override
    public void initNetLink() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {
        if (event.getId() == MessageEvent.MY_DISSOLVE_GROUP) {

        } else if (event.getId() == MessageEvent.MY_EDIT_GROUP_NAME) {

        }
    }

    private void initRecyclerView() {
        xpRefreshLoadUtil = new XPRefreshLoadUtil<>(getActivity(), refreshLayout);
        new LayoutManagerTool.Builder(getActivity(), recyclerView)
                .canScroll(true).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<SupportBankCardBean>(getActivity(), R.layout.item_bankname_list, bankList) {
            @Override
            public void convert(ViewHolder holder, SupportBankCardBean data, int position) {
                // The icon path from the bean is turned into a full address by
                // BaseCloudApi.getFileUrl before Glide loads it into iv_head.
                GlideUtil.loadImageAppUrlNoDefault(getActivity(), BaseCloudApi.getFileUrl(data.getIcon()), (ImageView) holder.getView(R.id.iv_head));
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_head);
                holder.setText(R.id.tv_name, data.getName());
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canSelected) {
                            // Posts the bank's name and code under SELECT_BANK_NAME for whichever
                            // screen is listening, then finishes so the user returns to that
                            // screen.
                            postEvent(MessageEvent.SELECT_BANK_NAME,data.getName(),data.getCode());
                            finish();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
