/*
 * Shows one group red packet: the sender's avatar and name, the greeting, a summary of shares and
 * money taken, the viewer's own amount, and one row per claim. initData reads the extras that
 * decide which of four RedUtil detail requests initNetLink sends: new or old wallet, cached or
 * fresh. Each request hands a RedDetailBean to fillView, which builds every view from it. The
 * claim rows are cleared and rebuilt on each fill.
 */
package com.solratix.syk.ui.radPacket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.RedDetailBean;
import com.solratix.syk.bean.RedUserBean;
import com.solratix.syk.m_enum.RealRedStateEnum;
import com.solratix.syk.m_enum.RedModeEnum;
import com.solratix.syk.ui.radPacket.util.RedUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.DateUtil;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.widget.imageview.CircleImageView;

/**
 * @describe 群红包详情: the sender, the greeting, the viewer's own amount, how many shares are taken, and
 * every claim (the best one of a finished lucky packet marked).
 */
public class CheckGroupRedEnvelopeAct extends MyTitleBarActivity {
    private String redOrderNo;
    private boolean isNewWallet;
    /** Set when the screen opens right after a claim: the detail is then fetched fresh. */
    private boolean justReceived;

    public static void actionStart(Context context, String redOrderNo, boolean isNewWallet) {
        actionStart(context, redOrderNo, null, null, isNewWallet);
    }

    /** receiptJson is the claim's reply, surplusTimestamp the claim's time. */
    public static void actionStart(Context context, String redOrderNo, String receiptJson, Long surplusTimestamp, boolean isNewWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("redOrderNo", redOrderNo);
        bundle.putString("receiptJson", receiptJson);
        bundle.putBoolean("isNewWallet", isNewWallet);
        IntentUtil.intentToActivity(context, CheckGroupRedEnvelopeAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        redOrderNo = bundle.getString("redOrderNo");
        isNewWallet = bundle.getBoolean("isNewWallet");
        justReceived = bundle.getString("receiptJson") != null;
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_check_group_red_envelope;
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.checkprivateredenvelope_act_title));
    }

    @Override
    public void initViewAndUtil() {
    }

    @Override
    public void initNetLink() {
        RequestCallBack callBack = new RequestCallBack() {
            @Override
            public void success(Object data) {
                // Every one of the four requests delivers to this callback, and the cast expects a
                // RedDetailBean.
                fillView((RedDetailBean) data);
            }
        };
        RedUtil redUtil = new RedUtil(getActivity());
        // Picks the request by wallet, then by justReceived. For example, a new-wallet screen
        // opened right after a claim uses requestNewWalletRedDetailNotCache, while a later visit
        // to an old-wallet packet uses requestRedDetail.
        if (isNewWallet) {
            if (justReceived) {
                redUtil.requestNewWalletRedDetailNotCache(redOrderNo, null, callBack);
            } else {
                redUtil.requestNewWalletRedDetail(redOrderNo, null, callBack);
            }
        } else if (justReceived) {
            redUtil.requestRedDetailNotCache(redOrderNo, null, callBack);
        } else {
            redUtil.requestRedDetail(redOrderNo, null, callBack);
        }
    }

    private void fillView(RedDetailBean detail) {
        MyRongIMUtil imUtil = MyRongIMUtil.getInstance(getActivity());
        // The header shows the sender's icon and display name, with the name suffix string
        // appended.
        imUtil.setCircleImageViewUserIcon(getActivity(), detail.getSendAccid(), (CircleImageView) findViewById(R.id.img_head));
        imUtil.getUserShowNameAsync(detail.getSendAccid(), (TextView) findViewById(R.id.tv_user_name),
                getString(R.string.red_package_name_suffix));
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(detail.getRemark())
                ? getString(R.string.text_red_packet_default_message) : detail.getRemark());

        // best starts at -1, so any non-negative first claim replaces it. With no claims, best
        // stays -1 and no row can match it below.
        double taken = 0, best = -1;
        for (RedUserBean user : detail.getList()) {
            taken += user.getMoney();
            best = Math.max(best, user.getMoney());
        }
        // Total shares are the claims so far plus the shares left. For example, 3 claims and 2
        // remaining give 已领取3/5个.
        int count = detail.getList().size() + detail.getSurplus();
        String msg = "已领取" + detail.getList().size() + "/" + count + "个，共" + DoubleUtil.toFormatString(taken)
                + "/" + DoubleUtil.toFormatString(detail.getAmount()) + "元";
        // The expiry note is added only when the state is OUT_24HOUR and shares remain, so a fully
        // claimed packet never shows it.
        if (detail.getState() == RealRedStateEnum.OUT_24HOUR.getValue() && detail.getSurplus() > 0) {
            msg += "，该红包已过期";
        }
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);

        // The best claim is marked only for a LUCKY packet with no shares left.
        boolean showBest = detail.getMode() == RedModeEnum.LUCKY.getValue() && detail.getSurplus() == 0;
        TextView tvReceiverMoney = findViewById(R.id.tv_receiver_money);
        LinearLayout llList = findViewById(R.id.ll_list);
        // Clearing first keeps a second fill from duplicating the rows.
        llList.removeAllViews();
        for (RedUserBean user : detail.getList()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_check_group_red_envelope, llList, false);
            imUtil.setCircleImageViewUserIcon(getActivity(), user.getAccid(), (CircleImageView) row.findViewById(R.id.iv_head));
            imUtil.getUserShowNameAsync(user.getAccid(), (TextView) row.findViewById(R.id.tv_name));
            ((TextView) row.findViewById(R.id.tv_time)).setText(DateUtil.getMMddHHmmssStr(user.getSurplusTimestamp()));
            ((TextView) row.findViewById(R.id.tv_num)).setText(DoubleUtil.toFormatString(user.getMoney()) + "元");
            // Setting showBest to false after the first match marks a single row. When several
            // claims tie at the best amount, the earliest in list order is marked.
            if (showBest && user.getMoney() == best) {
                row.findViewById(R.id.tv_max).setVisibility(View.VISIBLE);
                showBest = false;
            }
            // Compares each claimer with the signed-in NIM account. If the viewer has no claim,
            // tv_receiver_money keeps whatever visibility the layout gives it.
            if (user.getAccid().equals(NimUIKit.getAccount())) {
                tvReceiverMoney.setText(DoubleUtil.toFormatString(user.getMoney()) + "元");
                tvReceiverMoney.setVisibility(View.VISIBLE);
            }
            llList.addView(row);
        }
    }
}
