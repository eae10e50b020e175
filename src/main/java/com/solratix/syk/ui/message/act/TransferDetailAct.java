/*
 * Shows one transfer order and, for the payee, lets it be received. The order id, note and payee
 * flag come in through the bundle built by actionStart. initViewAndUtil shows the note and wires
 * the confirm button, and initNetLink fetches the order and fills in amount, time and state. The
 * confirm button is visible only while the order waits for a payee who is viewing it.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.TransferDetailBean;
import com.solratix.syk.m_enum.TransferOrderStatusEnum;
import com.solratix.syk.ui.message.util.TransferUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.DateUtil;
import com.velmero.core.common.tools.num.DoubleUtil;

/**
 * @describe 转账详情 from the transfer message: amount, note, state; the payee confirms the receipt here.
 */
public class TransferDetailAct extends MyTitleBarActivity {
    private String orderId;
    private String remark;
    /**
     * True when the viewer is the receiving side; it picks the waiting-state text and gates the
     * confirm button.
     */
    private boolean isPayee;
    private TransferUtil transferUtil;

    public static void actionStart(Context context, String orderId, String remark, boolean isPayee) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("remark", remark);
        bundle.putBoolean("isPayee", isPayee);
        IntentUtil.intentToActivity(context, TransferDetailAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        orderId = bundle.getString("orderId");
        remark = bundle.getString("remark");
        isPayee = bundle.getBoolean("isPayee");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_transfer_detail;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "转账详情");
    }

    @Override
    public void initViewAndUtil() {
        transferUtil = new TransferUtil(getActivity());
        ((TextView) findViewById(R.id.tv_remark)).setText(remark);
        // Sends the receipt for orderId; this click does not reload the texts or the button on
        // this screen.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> transferUtil.transferReceipt(orderId));
    }

    @Override
    public void initNetLink() {
        // Uses transferUtil, so it must run after initViewAndUtil has set it.
        transferUtil.transferDetail(orderId, new RequestCallBack() {
            @Override
            public void success(Object object) {
                TransferDetailBean bean = (TransferDetailBean) object;
                // The state text checks for finished first, then refunded, and otherwise shows a
                // waiting text that depends on the viewer. For example, a payer looking at an open
                // order sees 待对方收款 and no button, while the payee sees 待收款 and the button.
                int status = bean.getOrderStatus();
                ((TextView) findViewById(R.id.tv_amount)).setText("¥" + DoubleUtil.toFormatString(bean.getAmount()));
                ((TextView) findViewById(R.id.tv_time)).setText("转账时间：" + DateUtil.getMMddHHmmssStr(bean.getCreateTime()));
                ((TextView) findViewById(R.id.tv_state)).setText(status == TransferOrderStatusEnum.RECEIVE_FINISH.getValue() ? "已收款"
                        : status == TransferOrderStatusEnum.OVERTIME_REFUND.getValue() ? "已过期退回" : isPayee ? "待收款" : "待对方收款");
                // Any status other than WAIT_RECEIVE hides the button even for the payee. This
                // includes a status that matches neither value checked above, which still shows
                // the 待收款 text.
                boolean canReceive = isPayee && status == TransferOrderStatusEnum.WAIT_RECEIVE.getValue();
                findViewById(R.id.btn_confirm).setVisibility(canReceive ? View.VISIBLE : View.GONE);
            }
        });
    }
}
