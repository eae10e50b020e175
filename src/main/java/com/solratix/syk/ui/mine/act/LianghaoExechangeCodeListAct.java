/*
 * Lists nice-number exchange codes in a paged, pull-to-refresh RecyclerView and handles taps in
 * one of two modes, chosen by the isChatSelect extra. XPRefreshLoadUtil calls httpListRecord for
 * each page and fills dataList, which the adapter renders, styling each row by its level and
 * state. In the default mode, a tap on an unused code copies it to the clipboard and opens
 * LianghaoWebViewAct. In chat-select mode only unused codes are requested, and a tap stores the
 * code and asks for confirmation. sendCard then gives the code to the accid_recive account on the
 * server and sends that account an IM message carrying it.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.LianghaoExechangeCodeBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.session.extension.LianghaoExchangeCardAttachment;
import com.solratix.syk.ui.shop.act.LianghaoWebViewAct;
import com.solratix.syk.ui.shop.util.XPShopUtil;
import com.solratix.syk.utils.xp.XPRefreshLoadUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.velmero.api.widget.MySpecificDialog;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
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

/**
 * 靓号兑换码列表
 */
public class LianghaoExechangeCodeListAct extends MyTitleBarActivity {


    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private BaseRecyclerAdapter<LianghaoExechangeCodeBean> adapter;
    /**
     * The one list handed to both the adapter and xpRefreshLoadUtil, so the pages the util loads
     * are what the adapter shows.
     */
    private List<LianghaoExechangeCodeBean> dataList;
    private XPShopUtil xpShopUtil;
    private XPRefreshLoadUtil<LianghaoExechangeCodeBean> xpRefreshLoadUtil;
    private LinearLayoutManager layoutManager;


    @Override
    public void initViewAndUtil() {
        // initTitle also sets the title bar and status bar, to colorF5F9F9F9; whichever of the two
        // runs later decides the color shown.
        setTitleBarBackgroundColor(R.color.white);
        setStatusBarColor(R.color.white);
        xpShopUtil = new XPShopUtil(getActivity());
        // dataList must exist before initRecyclerView runs, since that method passes it to the
        // adapter and to the refresh util.
        initDataList();
    }


    private void initDataList() {
        dataList = new ArrayList<>();
        initRecyclerView();
    }


    //模拟数据
    private void mockData() {
        for (int i = 0; i < 8; i++) {
            LianghaoExechangeCodeBean lianghaoExechangeCodeBean = new LianghaoExechangeCodeBean();
            lianghaoExechangeCodeBean.setLevel(i + 1);
            lianghaoExechangeCodeBean.setState(1);
            lianghaoExechangeCodeBean.setExchangeMobile("13800138001");
            lianghaoExechangeCodeBean.setExpireTime("2021-12-31");
            lianghaoExechangeCodeBean.setCode("123456");
            lianghaoExechangeCodeBean.setCreateTime("2021-12-31");
            lianghaoExechangeCodeBean.setNiceNumbers("12345678");
            lianghaoExechangeCodeBean.setRemark("12345678");
            lianghaoExechangeCodeBean.setUpdateTime("2021-12-31");

            dataList.add(lianghaoExechangeCodeBean);
        }


    }

    /*
    等级 1-8 对应下标 level - 1

0	未使用
1	已使用
2	已过期
3	已赠送

     */

    public final int[] backgroundResId = {
            R.drawable.list_v1_tick,
            R.drawable.list_v2_tick,
            R.drawable.list_v3_tick,
            R.drawable.list_v4_tick,
            R.drawable.list_v5_tick,
            R.drawable.list_v6_tick,
            R.drawable.list_v7_tick,
            R.drawable.list_v8_tick
    };

    /**
     * Indexed by level - 1 like backgroundResId, so a level 3 code shows clas_vip3 as its badge.
     */
    public final int[] vipResId = {
            R.drawable.clas_vip1,
            R.drawable.clas_vip2,
            R.drawable.clas_vip3,
            R.drawable.clas_vip4,
            R.drawable.clas_vip5,
            R.drawable.clas_vip6,
            R.drawable.clas_vip7,
            R.drawable.clas_vip8
    };

    /**
     * Color resources for the state text, indexed by level - 1 and resolved through
     * getResources().getColor in convert.
     */
    public final int[] vipColor = {
            R.color.colorf9ad14,
            R.color.color2d7eef,
            R.color.color9b5bff,
            R.color.colorfb7f92,
            R.color.colorffb02d,
            R.color.colorfbd101,
            R.color.color2a6fd3,
            R.color.color7e1fd0
    };

    /**
     * Indexed directly by state, so only states 0 to 3 are covered; state 2 selects the third
     * label.
     */
    public final String[] stateStrs = {
            "未使用",
            "已使用",
            "已过期",
            "已赠送"
    };


    private void initRecyclerView() {
        layoutManager = new LayoutManagerTool.Builder(this, recyclerViewContent)
                .canScroll(true).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<LianghaoExechangeCodeBean>(this, R.layout.item_lianghao_exechange_code, dataList) {
            @Override
            public void convert(ViewHolder holder, LianghaoExechangeCodeBean bean, int position) {
                RelativeLayout rl_content = holder.getView(R.id.rl_content);

                ImageView iv_vip = holder.getView(R.id.iv_vip);

                TextView tv_state = holder.getView(R.id.tv_state);

                TextView tv_exchangeCode = holder.getView(R.id.tv_exchangeCode);
                TextView tv_exchangeMobile = holder.getView(R.id.tv_exchangeMobile);

                TextView tv_expireTime = holder.getView(R.id.tv_expireTime);
                TextView tv_exechange = holder.getView(R.id.tv_exechange);

                // Levels must lie between 1 and 8: level 1 maps to index 0 and list_v1_tick, level
                // 8 to index 7, and any other level falls outside the arrays.
                rl_content.setBackgroundResource(backgroundResId[bean.getLevel() - 1]);
                iv_vip.setBackgroundResource(vipResId[bean.getLevel() - 1]);

                tv_state.setText(stateStrs[bean.getState()]);
                tv_state.setTextColor(getResources().getColor(vipColor[bean.getLevel() - 1]));

                tv_exchangeCode.setText("兑换码：" + bean.getCode());


                // Both branches set visibility because rows are reused; without the else branch, a
                // row that last showed a used code would keep its mobile line.
                if (bean.getState() == 1) {
                    tv_exchangeMobile.setVisibility(View.VISIBLE);
                    tv_exchangeMobile.setText("兑换人：" + bean.getExchangeMobile());
                } else {
                    tv_exchangeMobile.setVisibility(View.GONE);
                }
                // Clearing the label for codes that are not unused likewise stops a recycled row
                // from still showing 立即兑换 (exchange now).
                if (bean.getState() == 0) {
                    tv_exechange.setText("立即兑换");
                } else {
                    tv_exechange.setText("");
                }
                // expireTime is a string holding a number, parsed with Long.valueOf; a non-numeric
                // value throws NumberFormatException.
                tv_expireTime.setText("有效期至：" + TimeUtil.getDateString(Long.valueOf(bean.getExpireTime()), "yyyy-MM-dd"));

                // In chat-select mode every row's label becomes 立即赠送 (give now), since that mode
                // requests only unused codes.
                if (isChatSelect) {
                    tv_exechange.setText("立即赠送");
                }
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on used, expired or given codes do nothing in either mode.
                        if (bean.getState() != 0) return;
                        if (isChatSelect) {
                            // Kept in a field because sendCard runs later, from the confirmation
                            // dialog, and reads the id, code, level and expiry from it.
                            lianghaoExechangeCodeBean = bean;
                            secondSure();
                        } else {
                            //复制兑换码，并跳转靓号兑换页面
                            ClipboardManager cm = (ClipboardManager) getApplication()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            // The code goes into the clip's text, with a null label and null HTML,
                            // so it can be pasted on the exchange page opened next.
                            ClipData mClipData = ClipData.newHtmlText(null, bean.getCode(), null);
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);

                            LianghaoWebViewAct.actionStart(getActivity());

                            Toast.makeText(getApplication(), "兑换码已复制", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


            }
        };

        recyclerViewContent.setAdapter(adapter);
        xpRefreshLoadUtil = new XPRefreshLoadUtil<>(getActivity(), smartRefreshLayout);
        // The util supplies the page start and size for each refresh or load-more; this callback
        // only sends the request and reports back through refreshListData and stopRefreshLoad.
        xpRefreshLoadUtil.startRefresh(dataList, adapter, new XPRefreshLoadUtil.RefreshLoadCallBack() {
            @Override
            public void httpListRecord(int startPage, int pageCount) {
                Log.i("zxd", "------currentPage " + startPage);
                Log.i("zxd", "------pageSize " + pageCount);
                // The state filter: chat-select mode sends 0 to ask for unused codes, and the
                // default mode sends -1.
                int state = -1;
                if (isChatSelect) {
                    state = 0;//未使用
                } else {
                    state = -1;
                }
                // Along with the paging values and the state filter, the request carries the
                // device's Android ID from SystemUtil.
                HttpCenter.getInstance(getActivity()).getUserHttpTool().httpUserGetLianghaoExechangeCode(startPage, pageCount,state, SystemUtil.getAndroidId(getActivity()), new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int resultCode, JSONObject obj, Object[] extras) {
                        // Parses the response into LianghaoExechangeCodeBean rows; stopRefreshLoad
                        // runs on both success and error, so the refresh indicator ends either
                        // way.
                        xpRefreshLoadUtil.refreshListData(obj, LianghaoExechangeCodeBean.class);
                        xpRefreshLoadUtil.stopRefreshLoad();
                    }

                    @Override
                    public void error(int resultCode, JSONObject obj, Object[] extras) {
                        xpRefreshLoadUtil.stopRefreshLoad();
                    }
                });

            }
        });
    }


    /**
     * Set from the intent extras in initData, defaulting to false; it switches the state filter,
     * the row label and the tap action.
     */
    private boolean isChatSelect = false;

    /**
     * Needs lianghaoExechangeCodeBean and accid_recive to be set. The give request runs first, and
     * the attachment is built and the IM message sent only after it succeeds, so a failed give
     * sends no message.
     */
    private void sendCard() {
        showLoading();
        HttpCenter.getInstance(getActivity()).getFansHttpTool().httpGiveFansCardCoupon(lianghaoExechangeCodeBean.getId(), accid_recive, 2, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int resultCode, JSONObject obj, Object[] extras) {
                LianghaoExchangeCardAttachment lianghaoExchangeCardAttachment = new LianghaoExchangeCardAttachment();
                lianghaoExchangeCardAttachment.setAccid_send(NimUIKit.getAccount());
                lianghaoExchangeCardAttachment.setId(lianghaoExechangeCodeBean.getId());
                lianghaoExchangeCardAttachment.setAccid_receive(accid_recive);
                lianghaoExchangeCardAttachment.setCode(lianghaoExechangeCodeBean.getCode());
                lianghaoExchangeCardAttachment.setLevel(lianghaoExechangeCodeBean.getLevel());
                lianghaoExchangeCardAttachment.setExpireTime(lianghaoExechangeCodeBean.getExpireTime());

                // A person-to-person custom message to the receiver, with [靓号兑换券] as its text; the
                // attachment carries the sender, receiver, id, code, level and expiry.
                IMMessage message = MessageBuilder.createCustomMessage(accid_recive, SessionTypeEnum.P2P, "[靓号兑换券]", lianghaoExchangeCardAttachment);
                // Adds the message to the open message list before the send completes.
                MessageListPanelHelper.getInstance().notifyAddMessage(message);

                // false marks this as a first send, not a resend; every outcome below hides the
                // loading indicator shown at the start of sendCard.
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        showToast("发送成功");
                        hiddenLoading();
                        // Only a successful send closes the list; on failure the screen stays open
                        // so the user can try again.
                        finish();
                    }

                    @Override
                    public void onFailed(int i) {
                        showToast("发送靓号兑换券失败");
                        hiddenLoading();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showToast("发送靓号兑换券失败");
                        hiddenLoading();
                    }
                });
            }
        });
    }


    private MySpecificDialog secondSureDialog;
    /**
     * Receiver account from the intent extras, used for both the give request and the message.
     */
    private String accid_recive;
    private LianghaoExechangeCodeBean lianghaoExechangeCodeBean;

    private void initDialog() {
        // The left button is 是 (yes) and calls sendCard; the right button is 否 (no) and only
        // dismisses.
        secondSureDialog = new MySpecificDialog.Builder(LianghaoExechangeCodeListAct.this)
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
        // The dialog is created on the first confirmation and reused after that.
        if (secondSureDialog == null) {
            initDialog();
        }
        // Returns early if the dialog is already open, so a second quick tap does not show it
        // twice.
        if (secondSureDialog.isShowing()) return;
        secondSureDialog.show();
    }


    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitleBarBackgroundColor(R.color.colorF5F9F9F9);
        setStatusBarColor(R.color.colorF5F9F9F9);
        setTitle(true, "靓号兑换券");
    }

    /**
     * Opens the default mode: with no extras, isChatSelect falls back to false and accid_recive
     * stays null.
     */
    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, LianghaoExechangeCodeListAct.class, bundle);
    }

    /**
     * Opens with the mode flag and the account that sendCard gives the code to.
     */
    public static void actionStart(Context context, boolean isChatSelect, String accid) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChatSelect", isChatSelect);
        bundle.putString("accid_recive", accid);
        IntentUtil.intentToActivity(context, LianghaoExechangeCodeListAct.class, bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.isChatSelect = savedInstanceState.getBoolean("isChatSelect", false);
        this.accid_recive = savedInstanceState.getString("accid_recive");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the layout returned by layoutResID.
        ButterKnife.bind(this);
    }


    @Override
    protected int layoutResID() {
        return R.layout.activity_lianghao_exchange_code_list;
    }
}
