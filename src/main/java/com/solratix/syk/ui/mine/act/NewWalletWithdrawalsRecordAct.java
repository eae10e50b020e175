/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list and lets the user confirm
 * approved withdrawals through the wallet SDK's pre-authorization screen. XPRefreshLoadUtil drives
 * the paging: it asks for a page through httpListRecord, setRefreshLoad fetches that page with
 * WalletDetailUtil, and the util parses the reply into dataList, which the adapter shows. Whether
 * an order has been confirmed is stored in the withdrawToken SharedPreferences under its order
 * number, so its confirm area stays hidden on later binds and later launches. The WalletPay object
 * holds one callback at a time; each confirm replaces it and onDestroy clears it.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.TransferDetailBean;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.solratix.syk.utils.xp.XPRefreshLoadUtil;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.ehking.sdk.wepay.net.bean.AuthType;
import com.ehking.sdk.wepay.net.bean.Status;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.DateUtil;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;
import com.velmero.core.common.widget.toast.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class NewWalletWithdrawalsRecordAct extends MyTitleBarActivity {

    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private WalletPay walletPay;
    private LinearLayoutManager layoutManager;
    private List<TransferDetailBean> dataList;
    private BaseRecyclerAdapter<TransferDetailBean> adapter;
    private XPRefreshLoadUtil<TransferDetailBean> refreshLoadUtil;
    private WalletDetailUtil walletDetailUtil;

    @Override
    public void initViewAndUtil() {
        // init runs before the list is built, so the wallet object is set up before any confirm
        // button can call evoke.
        walletPay = WalletPay.Companion.getInstance();
        walletPay.init(this);
        initDataList();
        initRecyclerView();
    }

    private void initDataList() {
        // dataList must exist before the adapter is created, because the adapter and the refresh
        // util are both handed this same list.
        dataList = new ArrayList<>();
        walletDetailUtil = new WalletDetailUtil(this);
    }

    private void initRecyclerView() {
        layoutManager = new LayoutManagerTool.Builder(this, recyclerViewContent).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<TransferDetailBean>(this, R.layout.item_newwallet_withdrawals_record, dataList) {
            @Override
            public void convert(ViewHolder holder, TransferDetailBean bean, int position) {
                TextView tv_money = holder.getView(R.id.tv_money);
                TextView tv_date = holder.getView(R.id.tv_date);
                TextView tv_state = holder.getView(R.id.tv_state);
                RelativeLayout rl_confirm = holder.getView(R.id.rl_confirm);
                Button btn_confirm = holder.getView(R.id.btn_confirm);

                // Each bind fills one row from its bean: the amount as text and the creation time
                // formatted as a date and time.
                tv_money.setText(StringUtil.doubleToString(bean.getAmount()));
                tv_date.setText(DateUtil.getYyyyMMddHHmmssStr(bean.getCreateTime()));

                //预授权完成标志tag
                SharedPreferencesTool preferencesTool = new SharedPreferencesTool(NewWalletWithdrawalsRecordAct.this.getActivity(), "withdrawToken");

                // Confirming first asks the server for a withdraw token for this row's order
                // number, then opens the wallet's pre-authorization screen with that token.
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        walletDetailUtil.httpNewWalletGetWithdrawToken(bean.getOrderNo(), new RequestCallBack() {
                            @Override
                            public void success(Object response) {
                                JSONObject data = ((JSONObject) response).optJSONObject("data");
                                String token = data.optString("token");

                                // This assignment replaces any callback set by an earlier click,
                                // so only the most recent confirm receives the wallet's result.
                                walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
                                    @Override
                                    public void callback(@Nullable String orderNo, @Nullable String status, @Nullable String message) {
                                        // PROCESS and SUCCESS both count as accepted: the order
                                        // number is flagged true in the preference file, which
                                        // hides the confirm area now and on every later bind of
                                        // that order.
                                        if (Status.PROCESS.name().equals(status) || Status.SUCCESS.name().equals(status)) {//状态处理中或成功说明提现已受理
                                            preferencesTool.setParam(bean.getOrderNo(), true);
                                            Log.e("WalletRecord", "返回状态：成功");
                                            MyToast.showToast(getApplicationContext(), "提现已受理");
                                            // The flag written just above is read back to pick the
                                            // visibility, so after that write the confirm area is
                                            // hidden.
                                            boolean aBoolean = (boolean) preferencesTool.getParam(bean.getOrderNo(), false);
                                            if (aBoolean) {
                                                rl_confirm.setVisibility(View.GONE);
                                            } else {
                                                rl_confirm.setVisibility(View.VISIBLE);
                                            }
                                        } else if (Status.FAIL.name().equals(status)) {//状态失败时提示错误信息
                                            showToast(message);
                                        }
                                    }
                                };
                                //拉起钱包预授权界面
                                walletPay.evoke("YOUR_MERCHANT_ID", Preferences.getWalletId(), token, AuthType.WITHHOLDING.name());
                            }
                        });
                    }
                });

                // Status codes map to labels: 1 is review passed, 3 is success, 2 and 4 are both
                // failure, and any other value is pending; for example, status 4 shows the same
                // failure text as status 2.
                String str = "";
                if (bean.getOrderStatus() == 1) {
                    str = "审核通过";
                } else if (bean.getOrderStatus() == 2) {
                    str = "申请失败";
                } else if (bean.getOrderStatus() == 3) {
                    str = "申请成功";
                } else if (bean.getOrderStatus() == 4) {
                    str = "申请失败";
                } else {
                    str = "待完成";
                }

                //审核通过的记录去sharedPreference找tag，tag为true时不显示确认按钮
                boolean aBoolean = (boolean) preferencesTool.getParam(bean.getOrderNo(), false);
                // Only status 1 can show the confirm area. For example, status 1 with the flag
                // false shows it with the review-passed label, and status 1 with the flag true
                // hides it and switches the label to success; every other status hides it.
                if (bean.getOrderStatus() == 1) {
                    if (aBoolean == false) {
                        rl_confirm.setVisibility(View.VISIBLE);
                    } else {
                        rl_confirm.setVisibility(View.GONE);
                        str = "申请成功";
                    }
                } else {
                    rl_confirm.setVisibility(View.GONE);
                }
                tv_state.setText(str);
            }
        };
        recyclerViewContent.setAdapter(adapter);

        // The refresh util starts after the adapter is attached, so loaded pages have a list to
        // show in.
        initRefreshUtil();
    }

    private void initRefreshUtil() {
        refreshLoadUtil = new XPRefreshLoadUtil<TransferDetailBean>(getActivity(), smartRefreshLayout);
        // startRefresh gets the same dataList and adapter that the list uses, and calls back with
        // the page number and page size to load.
        refreshLoadUtil.startRefresh(dataList, adapter, new XPRefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int page, int pageSize) {
                setRefreshLoad(page, pageSize);
            }
        });
    }

    private void setRefreshLoad(int page, int pageSize) {
        walletDetailUtil.httpNewWalletWithdrawalsRecord(page, pageSize, new RequestCallBack() {
            @Override
            public void success(Object response) {
                JSONObject mJsonObject = (JSONObject) response;
                // The reply is parsed into TransferDetailBean items in dataList; stopping
                // afterwards ends the refresh or load-more indicator.
                refreshLoadUtil.refreshListData(mJsonObject, TransferDetailBean.class);
                refreshLoadUtil.stopRefreshLoad();
            }

            @Override
            public void error(Object response) {
                super.error(response);
                refreshLoadUtil.stopRefreshLoad();
            }
        });
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_withdrawals_record;
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.withdrawalsrecord_act_title));
    }

    public static void actionStart(Context context) {
        Bundle mBundle = new Bundle();
        // The screen needs no extras, so an empty Bundle is passed.
        IntentUtil.intentToActivity(context, NewWalletWithdrawalsRecordAct.class, mBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Clearing the callback drops its references to this activity's row views and preference
        // object, so a late wallet result cannot update a destroyed screen.
        if (walletPay != null) {
            walletPay.walletPayCallback = null;
        }
        super.onDestroy();
    }
}
