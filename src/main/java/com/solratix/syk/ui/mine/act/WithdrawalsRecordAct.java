/*
 * Lists withdrawal orders of the wallet account with amount, time and a status label, and opens
 * WithdrawDetailsAct for a tapped order. It reuses the wallet details layout. initViewAndUtil
 * builds the adapter over the shared records list. initNetLink replaces that list with page 1 of
 * httpWithdrawalsRecord, parsed into TransferDetailBean objects, and then toggles the empty hint.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.TransferDetailBean;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.DateUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录（钱包账户）：状态 3 已到账，2/4 失败，其余处理中；点击查看详情
 */
public class WithdrawalsRecordAct extends MyTitleBarActivity {
    /**
     * Only page 1 is fetched, at this size, and nothing requests later pages.
     */
    private static final int PAGE_SIZE = 200;
    private final List<TransferDetailBean> records = new ArrayList<>();
    private BaseRecyclerAdapter<TransferDetailBean> adapter;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, WithdrawalsRecordAct.class, new Bundle());
    }

    @Override
    protected int layoutResID() {
        // This shared layout must contain the recyclerView and tv_empty ids used below.
        return R.layout.activity_wallet_details;
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.withdrawalsrecord_act_title));
    }

    @Override
    public void initViewAndUtil() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        new LayoutManagerTool.Builder(getActivity(), recyclerView).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<TransferDetailBean>(getActivity(), R.layout.item_newwallet_withdrawals_record, records) {
            @Override
            public void convert(ViewHolder holder, final TransferDetailBean bean, int position) {
                holder.setText(R.id.tv_money, StringUtil.doubleToString(bean.getAmount()));
                holder.setText(R.id.tv_date, DateUtil.getYyyyMMddHHmmssStr(bean.getCreateTime()));
                int status = bean.getOrderStatus();
                // Status 3 shows 已到账, and 2 or 4 show 提现失败. Every other value, including unknown
                // ones, shows 处理中; for example, status 1 reads 处理中.
                holder.setText(R.id.tv_state, status == 3 ? "已到账" : status == 2 || status == 4 ? "提现失败" : "处理中");
                // The row layout's confirm area is hidden for every record.
                holder.getView(R.id.rl_confirm).setVisibility(View.GONE);
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order number where a transaction number goes, a fixed 提现
                        // remark, log type 0, an empty string and isNewWallet false.
                        WithdrawDetailsAct.actionStart(getActivity(), bean.getOrderNo(), "提现", 0, bean.getAmount(), "", false);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initNetLink() {
        new WalletDetailUtil(getActivity()).httpWithdrawalsRecord(1, PAGE_SIZE, new RequestCallBack() {
            @Override
            public void success(Object response) {
                // Clearing first makes a reload replace the records instead of appending to them.
                records.clear();
                records.addAll(GsonUtil.gsonToList(((JSONObject) response).optJSONObject("data").optJSONArray("list"), TransferDetailBean.class));
                adapter.notifyDataSetChanged();
                findViewById(R.id.tv_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
