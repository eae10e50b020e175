/*
 * Shows the details of a one-to-one red packet, found by its order number. The launcher methods
 * put redOrderNo and two flags into a Bundle, and initData reads them back. initViewAndUtil styles
 * the title bar and creates the RedUtil. initNetLink then asks RedUtil for the detail, choosing
 * one of four request methods by the new-wallet and no-cache flags. Every success callback hands
 * the RedDetailBean to fillView. fillView fills the sender header, the status line and the
 * receiver row, then decides which panels stay visible by comparing the sender and receiver with
 * the logged-in account.
 */
package com.solratix.syk.ui.radPacket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.RedDetailBean;
import com.solratix.syk.bean.RedUserBean;
import com.solratix.syk.m_enum.AccountWalletLogTypeQueryEnum;
import com.solratix.syk.m_enum.RealRedStateEnum;
import com.solratix.syk.ui.mine.act.MyWalletAct;
import com.solratix.syk.ui.mine.act.WalletDetailsAct;
import com.solratix.syk.ui.radPacket.util.RedUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.DateUtil;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.widget.imageview.CircleImageView;

import java.text.ParseException;

import org.json.JSONObject;

public class CheckPrivateRedEnvelopeAct extends MyTitleBarActivity {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.iv_send_border)
    ImageView ivSendBorder;
    @BindView(R.id.iv_border)
    ImageView ivBorder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_num_right)
    TextView tvNumRight;
    @BindView(R.id.iv_max)
    ImageView ivMax;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.ll_item_check_red_envelope)
    LinearLayout llItemCheckRedEnvelope;
    @BindView(R.id.tv_receiver_money)
    TextView tvReceiverMoney;
    @BindView(R.id.tv_receiver_go_wallet)
    TextView tvReceiverGoWallet;
    @BindView(R.id.ll_receiver_parent)
    LinearLayout llReceiverParent;
    @BindView(R.id.ll_user_info_parent)
    LinearLayout llUserInfoParent;

    private String redId;
    /**
     * Order number taken from the launching Bundle; it is the only key passed to each of the four
     * detail requests.
     */
    private String redOrderNo;
    /**
     * False when launched through actionStart, because Bundle.getBoolean returns false for a
     * missing key, so that path always uses a cached request.
     */
    private boolean isNotCache;
    private boolean isOld;
    /**
     * Selects the new-wallet request methods, and is also passed on to the wallet log screen
     * opened from the title bar's right text.
     */
    private boolean isNewWallet;
    /**
     * Created in initViewAndUtil; requestRedDetail calls it unconditionally, so the request must
     * not run before that setup.
     */
    private RedUtil redUtil;

    @Override
    protected int layoutResID() {
        return R.layout.activity_check_private_red_envelope;
    }

    @Override
    public void initViewAndUtil() {
        // Turns the title bar white on red to match the packet page; the right text is the entry
        // point to the wallet log set up in initTitle.
        getLeftImage().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.back));
        getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        setTitleBarBackgroundColor(R.color.colorE54748);
        getRightTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        hideStatusBar(true);

        redUtil = new RedUtil(getActivity());
        // INVISIBLE rather than GONE, so the link keeps its space in the receiver panel while
        // hidden.
        tvReceiverGoWallet.setVisibility(View.INVISIBLE);


    }

    /**
     * 查看私人红包详情
     */
    private void requestRedDetail() {
        // There are two levels of choice: new wallet or old wallet, then no-cache or cached. All
        // four calls pass null as the second argument and differ only in the RedUtil method
        // called. Each callback overrides only success.
        if (isNewWallet) {
            if (isNotCache) {
                redUtil.requestNewWalletRedDetailNotCache(redOrderNo, null, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        RedDetailBean redDetailBean = (RedDetailBean) data;
                        fillView(redDetailBean);
                    }
                });
            } else {
                redUtil.requestNewWalletRedDetail(redOrderNo, null, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        RedDetailBean redDetailBean = (RedDetailBean) data;
                        fillView(redDetailBean);
                    }
                });
            }
        } else {
            if (isNotCache) {
                redUtil.requestRedDetailNotCache(redOrderNo, null, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        RedDetailBean redDetailBean = (RedDetailBean) data;
                        fillView(redDetailBean);
                    }
                });
            } else {
                redUtil.requestRedDetail(redOrderNo, null, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        RedDetailBean redDetailBean = (RedDetailBean) data;
                        fillView(redDetailBean);
                    }
                });
            }
        }
    }

    /**
     * Fills every section from one RedDetailBean; for a private packet only the first entry of
     * detail.getList(), the single receiver, is ever read.
     */
    private void fillView(RedDetailBean detail) {
        // The max badge and the sender border are hidden up front; the border comes back only if
        // the sender's profile flags a nice number.
        ivMax.setVisibility(View.GONE);
        MyRongIMUtil.getInstance(CheckPrivateRedEnvelopeAct.this)
                .setCircleImageViewUserIcon(getActivity(), detail.getSendAccid(), imgHead);
        ivSendBorder.setVisibility(View.GONE);
        // The sender's NIM profile extension is read as a JSON string. When isNiceNumbers is true,
        // the border is shown and styled by niceNumbersLevel; optInt gives 0 if that key is
        // missing. Any exception from the lookup or the parsing is swallowed and leaves the border
        // hidden.
        try {
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(detail.getSendAccid());
            Log.e("RecentViewHolder", "userInfo.getExtension()=" + nimUserInfo.getExtension());
            if (!TextUtils.isEmpty(nimUserInfo.getExtension())) {
                JSONObject jSONObject = new JSONObject(nimUserInfo.getExtension());
                boolean isNiceNumbers = jSONObject.optBoolean("isNiceNumbers");
                int niceNumbersLevel = jSONObject.optInt("niceNumbersLevel");
                if (isNiceNumbers) {
                    ivSendBorder.setVisibility(View.VISIBLE);
                    CommonUtil.setLiangBorderVIP(ivSendBorder, niceNumbersLevel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyRongIMUtil.getInstance(getActivity())
                .getUserShowNameAsync(detail.getSendAccid(), tvUserName);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default message
        // string.
        if (!TextUtils.isEmpty(detail.getRemark())) {
            tvContent.setText(detail.getRemark());
        } else {
            tvContent.setText(getString(R.string.text_red_packet_default_message));
        }
        // Picks the status line. With no receivers and state OUT_24HOUR, it shows the expired text
        // with the amount. With no receivers in any other state, it shows the unclaimed text.
        // Otherwise it shows the finished text with the amount and the elapsed time. For example,
        // an empty list with a state other than OUT_24HOUR shows the unclaimed wording.
        if (detail.getList().size() == 0) {
            if (detail.getState() == RealRedStateEnum.OUT_24HOUR.getValue()) {
                tvMsg.setText(String.format(
                        getResources().getString(R.string.red_package_private_opent_expired),
                        DoubleUtil.toFormatString(detail.getAmount())));
            } else {
                tvMsg.setText(String.format(getResources().getString(R.string.red_package_private_unclaimed),
                        DoubleUtil.toFormatString(detail.getAmount())));
            }
        } else {
            // The elapsed time runs from the packet's createTime to the first receiver's
            // surplusTimestamp. If parsing throws, time stays empty and the finished text is still
            // shown without it.
            String time = "";
            try {
                if (detail.getList() != null && detail.getList().size() > 0 && detail.getList().get(0) != null) {
                     time =
                            DateUtil.requestTimeBetween(detail.getCreateTime(), detail.getList().get(0).getSurplusTimestamp());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvMsg.setText(String.format(getResources().getString(R.string.red_package_private_finish),
                    DoubleUtil.toFormatString(detail.getAmount()), time));
        }

        // Hidden by default and shown again only after a receiver row has been filled.
        tvNumRight.setVisibility(View.GONE);
        if (detail.getList().size() > 0) {
            RedUserBean redUserBean = detail.getList().get(0);
            MyRongIMUtil.getInstance(CheckPrivateRedEnvelopeAct.this)
                    .setCircleImageViewUserIcon(getActivity(), redUserBean.getAccid(), ivHead);
            MyRongIMUtil.getInstance(getActivity())
                    .getUserShowNameAsync(redUserBean.getAccid(), tvName);

            // The name colour is reset to dark grey first, because the nice-number check below may
            // replace it with a level colour.
            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.color_black_333333));
            ivBorder.setVisibility(View.GONE);
            try {
                NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(redUserBean.getAccid());
                Log.e("RecentViewHolder", "userInfo.getExtension()=" + nimUserInfo.getExtension());
                if (!TextUtils.isEmpty(nimUserInfo.getExtension())) {
                    JSONObject jSONObject = new JSONObject(nimUserInfo.getExtension());
                    boolean isNiceNumbers = jSONObject.optBoolean("isNiceNumbers");
                    int niceNumbersLevel = jSONObject.optInt("niceNumbersLevel");
                    if (isNiceNumbers) {
                        ivBorder.setVisibility(View.VISIBLE);
                        CommonUtil.setLiangBorderVIP(ivBorder, niceNumbersLevel);
                        CommonUtil.setLabelVIPColor(tvName, niceNumbersLevel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The row shows when the receiver opened the packet and how much they got.
            tvTime.setText(DateUtil.getMMddHHmmssStr(redUserBean.getSurplusTimestamp()));
            tvNum.setText(DoubleUtil.toFormatString(redUserBean.getMoney()));
            tvNumRight.setVisibility(View.VISIBLE);
            // When the logged-in account is the receiver, the compact row and the status line give
            // way to the large receiver amount panel.
            if (redUserBean.getAccid().equals(NimUIKit.getAccount())) {
                showReceiverView(redUserBean);
            }
        } else {
            // With no receiver there is no row to separate, so the divider is removed as well.
            viewDivider.setVisibility(View.GONE);
            //如果存在这个红包并且 是自己发送的红包 则不显示自己的信息
            if (detail.getSendAccid().equals(NimUIKit.getAccount())) {
                llItemCheckRedEnvelope.setVisibility(View.GONE);
            }
        }
        // Runs after the receiver branch, so for the sender the receiver panel is hidden whatever
        // showReceiverView set.
        if (detail.getSendAccid().equals(NimUIKit.getAccount())) {
            llReceiverParent.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the receiver's own view: hides the status line and the list row, and shows the
     * panel with the received amount.
     */
    private void showReceiverView(RedUserBean redUserBean) {
        tvMsg.setVisibility(View.GONE);
        llItemCheckRedEnvelope.setVisibility(View.GONE);
        llReceiverParent.setVisibility(View.VISIBLE);
        tvReceiverMoney.setText(DoubleUtil.toFormatString(redUserBean.getMoney()));


    }

    @Override
    public void initNetLink() {
        // The detail request is the only network step of this screen; every view is filled from
        // its callback.
        requestRedDetail();
    }


    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.checkprivateredenvelope_act_title));
        // The right text opens the wallet log filtered to red-packet entries, in the same wallet
        // kind as this packet.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletDetailsAct.actionStart(getActivity(), AccountWalletLogTypeQueryEnum.RED_PACKET.getValue(),
                        isNewWallet);
            }
        });

    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The keys must match those written by actionStart and actionStartRedNO; isNotCache may be
        // absent and then reads as false.
        redOrderNo = bundle.getString("redOrderNo");
        isNotCache = bundle.getBoolean("isNotCache");
        isNewWallet = bundle.getBoolean("isNewWallet");
    }

    /**
     * Omits isNotCache, so a screen opened this way always fetches through the cached request
     * methods.
     */
    public static void actionStart(Context context, String redOrderNo, boolean isNewWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("redOrderNo", redOrderNo);
        bundle.putBoolean("isNewWallet", isNewWallet);
        IntentUtil.intentToActivity(context, CheckPrivateRedEnvelopeAct.class, bundle);
    }

    /**
     * Same as actionStart, but lets the caller force the no-cache request methods.
     */
    public static void actionStartRedNO(Context context, String redOrderNo, boolean isNotCache, boolean isNewWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("redOrderNo", redOrderNo);
        bundle.putBoolean("isNotCache", isNotCache);
        bundle.putBoolean("isNewWallet", isNewWallet);
        IntentUtil.intentToActivity(context, CheckPrivateRedEnvelopeAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up every required view at once, so the layout must already be set
        // when this line runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_receiver_go_wallet)
    public void onViewClicked() {
        MyWalletAct.actionStart(getActivity());
    }
}
