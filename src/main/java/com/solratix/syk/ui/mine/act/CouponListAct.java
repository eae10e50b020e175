/*
 * Shows the user's coupons in a pull-to-refresh list and lets the user give one to the chat
 * account passed in at launch. actionStart puts that account in the launch bundle under
 * "accid_recive", and initData copies it into accid_recive. XPRefreshLoadUtil drives paging by
 * calling httpListRecord with a page and page size, and the response is loaded into dataList,
 * which the adapter also holds. Tapping a row stores its coupon in couponBean and opens a yes/no
 * dialog. Confirming runs sendCard, which asks the server to give the coupon, then sends a custom
 * chat message carrying it and closes the screen once the send succeeds.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.CouponBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.session.extension.CouponAttachment;
import com.solratix.syk.utils.xp.XPRefreshLoadUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.velmero.api.widget.MySpecificDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponListAct extends MyTitleBarActivity {
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private LinearLayoutManager layoutManager;
    private BaseRecyclerAdapter<CouponBean> adapter;
    /**
     * The single list shared by the adapter and the refresh helper, so rows loaded by the helper
     * appear without copying; it must exist before initRecyclerView builds the adapter.
     */
    private List<CouponBean> dataList;
    private XPRefreshLoadUtil<CouponBean> xpRefreshLoadUtil;
    /**
     * Receiving account taken from the launch bundle; sendCard uses it both as the give target and
     * as the P2P session id of the chat message.
     */
    private String accid_recive;
    /**
     * Created on the first tap by secondSure and reused after that.
     */
    private MySpecificDialog secondSureDialog;
    /**
     * The coupon from the most recent tap; sendCard reads its id when it sends the request and
     * reads all its fields again in the success callback.
     */
    private CouponBean couponBean;


    @Override
    public void initViewAndUtil() {
        setTitleBarBackgroundColor(R.color.white);
        setStatusBarColor(R.color.white);
        // The list is created before the recycler view so the adapter receives a non-null list.
        initDataList();
    }

    private void initDataList() {
        dataList = new ArrayList<>();
        initRecyclerView();
    }

    private void mockData() {
        for (int i = 0; i < 8; i++) {
            CouponBean bean = new CouponBean();
            bean.setDiscount(200d);
            bean.setMin(300d);
            bean.setName("这就是优惠券");
            bean.setStartTime("2021.11.11");
            bean.setEndTime("2021.12.12");
            dataList.add(bean);
        }
    }

    private void initRecyclerView() {
        layoutManager = new LayoutManagerTool.Builder(this, recyclerViewContent)
                .canScroll(true)
                .build().linearLayoutMgr();
        // Each row of item_coupon is bound from the CouponBean at that position in dataList.
        adapter = new BaseRecyclerAdapter<CouponBean>(this, R.layout.item_coupon, dataList) {
            @Override
            public void convert(ViewHolder holder, CouponBean item, int position) {

                TextView tvDiscount = holder.getView(R.id.tv_discount);
                TextView tvDesc = holder.getView(R.id.tv_desc);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvTime = holder.getView(R.id.tv_time);

                tvDiscount.setText("¥" + item.getDiscount());
                tvDesc.setText(item.getDesc());
                tvName.setText(item.getName());
                // The period is shown as start and end joined by a tilde, so a start A and end B
                // display as "A~B".
                tvTime.setText(item.getStartTime() + "~" + item.getEndTime());

                // The listener is set again on every bind and captures this binding's item, so a
                // recycled row always stores the coupon it currently shows.
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        couponBean = item;
                        //点击选中某一张优惠券
                        secondSure();
                    }
                });

            }
        };
        recyclerViewContent.setAdapter(adapter);
        // The helper owns the SmartRefreshLayout; startRefresh hands it dataList and the adapter
        // and asks for each page through the callback.
        xpRefreshLoadUtil = new XPRefreshLoadUtil<>(getActivity(), smartRefreshLayout);
        xpRefreshLoadUtil.startRefresh(dataList, adapter, new XPRefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int reqPage, int reqPageSize) {
                Log.i("zxd","------currentPage "+reqPage);
                Log.i("zxd","------pageSize "+reqPageSize);
                // The request sends the page and page size from the helper, a fixed 0, and the
                // device's Android id.
                HttpCenter.getInstance(getActivity()).getUserHttpTool().httpUserGetCouponList(reqPage, reqPageSize,
                        0,SystemUtil.getAndroidId(getActivity()), new SimpleErrorResultListener(getActivity()) {

                            @Override
                            public void normal(int reqCode, JSONObject response, Object[] tag) {
                                // The page is merged into dataList before the spinner is stopped,
                                // so the list is updated when the refresh ends.
                                xpRefreshLoadUtil.refreshListData(response, CouponBean.class);
                                xpRefreshLoadUtil.stopRefreshLoad();
                            }

                            @Override
                            public void error(int reqCode, JSONObject response, Object[] tag) {
                                // On error only the spinner stops, and this code does not touch
                                // dataList.
                                xpRefreshLoadUtil.stopRefreshLoad();
                            }
                        });
            }
        });
    }


    /**
     * Two steps: the server call to give couponBean to accid_recive, then, only if that succeeds,
     * the chat message that shows the coupon to the receiver.
     */
    private void sendCard() {
        showLoading();
        HttpCenter.getInstance(getActivity()).getFansHttpTool().httpGiveFansCardCoupon(couponBean.getId(),accid_recive,1,
                new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int reqCode, JSONObject response, Object[] tag) {
                // The attachment copies the chosen coupon's id, discount, description, name and
                // times, plus the sender's own chat account and the receiver's account.
                CouponAttachment couponAttachment = new CouponAttachment();
                couponAttachment.setAccid_send(NimUIKit.getAccount());
                couponAttachment.setId(couponBean.getId());
                couponAttachment.setAccid_receive(accid_recive);
                couponAttachment.setDiscount(couponBean.getDiscount());
                couponAttachment.setDesc(couponBean.getDesc());
                couponAttachment.setName(couponBean.getName());
                couponAttachment.setStartTime(couponBean.getStartTime());
                couponAttachment.setEndTime(couponBean.getEndTime());

                // 创建一个自定义消息并发送
                IMMessage message = MessageBuilder.createCustomMessage(accid_recive, SessionTypeEnum.P2P, "[优惠券]", couponAttachment);
                // 分发给输入面板刷新 UI
                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                // The message is already in the message list panel before this send, so it is
                // added there whether the send succeeds or fails.
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Only a successful send closes the screen; a failure shows a toast and
                        // leaves the list open so another coupon can be chosen.
                        showToast("发送成功");
                        hiddenLoading();
                        finish();
                    }

                    @Override
                    public void onFailed(int i) {
                        showToast("发送优惠券失败");
                        hiddenLoading();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // An exception only hides the loading view, with no toast.
                        hiddenLoading();
                    }
                });
            }
        });
    }

    /**
     * The left button ("是", yes) gives the coupon and the right button ("否", no) only closes the
     * dialog.
     */
    private void initDialog() {
        secondSureDialog = new MySpecificDialog.Builder(CouponListAct.this)
                .strTitle("提示")
                .strMessage("是否确定赠送")
                .strRight("否")
                .strLeft("是")
                .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                    @Override
                    public void onLeftBtnFun(Dialog dialog) {
                        sendCard();
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).buildDialog();
    }

    private void secondSure() {
        // The dialog is built on first use rather than at startup.
        if (secondSureDialog == null) {
            initDialog();
        }
        // This keeps a second tap from showing the dialog again while it is already open.
        if (secondSureDialog.isShowing()) {
            return;
        }
        secondSureDialog.show();

    }

    @Override
    protected void initTitle() {
        setTitleBarBackgroundColor(R.color.colorF5F9F9F9);
        setStatusBarColor(R.color.colorF5F9F9F9);
        setTitle(true, "优惠券");
    }


    @Override
    protected int layoutResID() {
        // This layout must contain recyclerView_content and smartRefresh_layout, because the
        // binding looks both up as required views.
        return R.layout.activity_lianghao_exchange_code_list;
    }


    public static void actionStart(Context context, String accId) {
        Bundle bundle = new Bundle();
        // The key must match the one initData reads.
        bundle.putString("accid_recive", accId);
        IntentUtil.intentToActivity(context, CouponListAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // If the key is absent, getString returns null and accid_recive stays null.
        accid_recive = bundle.getString("accid_recive");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks up the views in the window's decor view, so the content view has to be
        // in place when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initNetLink() {
    }

}
