/*
 * Lists one page of wallet log entries, filtered by a query type, and opens WithdrawDetailsAct
 * when a successful withdrawal entry is tapped. actionStart packs the type and isNewWallet into
 * the Bundle, and initData reads them back. initTitle names the screen from the type.
 * initViewAndUtil builds the adapter over the shared logs list, and initNetLink fills that list
 * from httpWalletLog. The success callback calls notifyDataSetChanged on the adapter, so
 * initViewAndUtil must have run before a reply is handled.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.m_enum.AccountTypeEnum;
import com.solratix.syk.m_enum.AccountWalletLogTypeQueryEnum;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.DateUtil;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细：按 AccountWalletLogTypeQueryEnum 筛选；提现记录可查看详情
 */
public class WalletDetailsAct extends MyTitleBarActivity {
    /**
     * Only page 1 is requested, with this page size, and nothing here loads further pages.
     */
    private static final int PAGE_SIZE = 200;
    private int type;
    private boolean isNewWallet;
    /**
     * The adapter and the network callback share this list. It is refilled in place, so the
     * adapter keeps reading the same instance.
     */
    private final List<JSONObject> logs = new ArrayList<>();
    private BaseRecyclerAdapter<JSONObject> adapter;

    /**
     * Opens the screen unfiltered, using the ALL query value.
     */
    public static void actionStart(Context context, boolean isNewWallet) {
        actionStart(context, AccountWalletLogTypeQueryEnum.ALL.getValue(), isNewWallet);
    }

    public static void actionStart(Context context, int type, boolean isNewWallet) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isNewWallet", isNewWallet);
        IntentUtil.intentToActivity(context, WalletDetailsAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // A missing key reads as 0, the Bundle default for getInt.
        type = bundle.getInt("type");
        isNewWallet = bundle.getBoolean("isNewWallet");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_wallet_details;
    }

    @Override
    protected void initTitle() {
        // This title stays for ALL and for a type that matches no query value. Otherwise it
        // becomes the matching query's msg plus 明细; for example, a query whose msg is 提现 gives
        // 提现明细.
        String title = "账单";
        // The loop has no break, so if several constants matched, the last one would set the
        // title.
        for (AccountWalletLogTypeQueryEnum query : AccountWalletLogTypeQueryEnum.values()) {
            if (query.getValue() == type && query != AccountWalletLogTypeQueryEnum.ALL) {
                title = query.getMsg() + "明细";
            }
        }
        setTitle(true, title);
    }

    @Override
    public void initViewAndUtil() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        new LayoutManagerTool.Builder(getActivity(), recyclerView).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<JSONObject>(getActivity(), R.layout.item_wallet_detail, logs) {
            @Override
            public void convert(ViewHolder holder, final JSONObject log, int position) {
                // org.json's opt getters return 0 for a missing int and NaN for a missing double.
                // A NaN amount fails the > 0 test below, so it gets no plus sign.
                final int logType = log.optInt("type");
                final double amount = log.optDouble("amount");
                holder.setText(R.id.tv_title, typeName(logType, log.optString("remark")));
                holder.setText(R.id.tv_time, DateUtil.getYyyyMMddHHmmssStr(log.optLong("createTime")));
                // Only amounts above zero get a "+" in front. For example, 12.5 shows with "+",
                // while 0 and negative amounts get no added sign.
                holder.setText(R.id.tv_amount, (amount > 0 ? "+" : "") + DoubleUtil.toFormatString(amount));
                holder.setText(R.id.tv_balance, "余额 " + DoubleUtil.toFormatString(log.optDouble("balance")));
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a WITH_DRAW_SUCCESS_SEND entry reacts to a tap. Math.abs makes the
                        // passed amount non-negative whatever sign the log carries; for example,
                        // -50 is passed as 50.
                        if (logType == AccountTypeEnum.WITH_DRAW_SUCCESS_SEND.getValue()) {
                            WithdrawDetailsAct.actionStart(getActivity(), log.optString("transactionNo"), log.optString("remark"),
                                    logType, Math.abs(amount), "", isNewWallet);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the name of the AccountTypeEnum constant whose value equals logType. If no constant
     * matches, it falls back to the server's remark for that entry.
     */
    private static String typeName(int logType, String remark) {
        for (AccountTypeEnum accountType : AccountTypeEnum.values()) {
            if (accountType.getValue() == logType) {
                return accountType.getName();
            }
        }
        return remark;
    }

    @Override
    public void initNetLink() {
        new WalletDetailUtil(getActivity()).httpWalletLog(isNewWallet, type, 1, PAGE_SIZE, new RequestCallBack() {
            @Override
            public void success(Object response) {
                // Entries are read from the reply's data.list. When list is absent, the loop below
                // adds nothing, logs stays empty and the empty hint is shown.
                JSONArray list = ((JSONObject) response).optJSONObject("data").optJSONArray("list");
                // Clearing first makes each load replace the rows instead of appending to them.
                logs.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    logs.add(list.optJSONObject(i));
                }
                // The empty hint is toggled after the refresh, so it always matches the list just
                // loaded.
                adapter.notifyDataSetChanged();
                ((TextView) findViewById(R.id.tv_empty)).setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
