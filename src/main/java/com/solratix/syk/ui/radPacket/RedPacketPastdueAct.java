/*
 * Shows the refund details of an expired red packet. actionStart stores a message's server id, and
 * initData reads it back. initViewAndUtil looks that message up in the local NIM message store and
 * writes its PayAttachment amount into tvMoney before setting the fixed texts. The screen makes no
 * network request of its own.
 */
package com.solratix.syk.ui.radPacket;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.session.extension.PayAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.num.DoubleUtil;

/**
 * Expired red packet screen. The amount is the refund notice's (the message given by its server
 * id), and the other texts are fixed resources.
 */
public class RedPacketPastdueAct extends MyTitleBarActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_manner)
    TextView tvManner;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Server id of the message; 0 if the key was missing, since Bundle.getLong defaults to 0.
     */
    private long messageId;
    @Override
    protected int layoutResID() {
        return R.layout.activity_red_packet_pastdue;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        messageId = bundle.getLong("messageId");
    }

    @Override
    public void initViewAndUtil() {
        initWidget();
    }

    private void initWidget() {
        // If the message is not found or formatting fails, tvMoney keeps its layout text.
        try {
            // A blocking lookup by server id that takes the first result. A ClassCastException
            // from a different attachment type is caught like any other failure.
            PayAttachment attachment = (PayAttachment) NIMClient.getService(MsgService.class)
                    .queryMessageListByServerIdBlock(Collections.singletonList(messageId)).get(0).getAttachment();
            tvMoney.setText(String.format(
                    getResources().getString(R.string.red_package_sum_conjunction), DoubleUtil.toFormatString(attachment.getAmount())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These three lines run whether or not the amount lookup succeeded.
        tvManner.setText(R.string.red_package_return);
        tvCause.setText(R.string.red_package_return_content);
        tvTime.setText(R.string.red_package_return_time);


    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.redpackagepastdue_act_title));
    }

    /**
     * The only launcher shown for this screen; it passes just the message's server id.
     */
    public static void actionStart(Context context,long messageId) {
        Bundle bundle = new Bundle();
        bundle.putLong("messageId", messageId);
        IntentUtil.intentToActivity(context, RedPacketPastdueAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the four text views; this must happen before initWidget writes to them.
        ButterKnife.bind(this);
    }
}
