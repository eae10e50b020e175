/*
 * Draws one chat bubble for a transfer message and opens its detail on tap. bindContentView parses
 * the message attachment into the shared data field, and onItemClick reads that same field, so a
 * tap acts on whatever the last bind stored. A local prefs flag keyed by order id can override the
 * server state and mark the transfer as received.
 */
package com.solratix.syk.ui.session.viewholder;

import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.TransferDetailAct;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.tools.num.DoubleUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transfer bubble: amount and state (1 waiting, 2 received, 3 refunded; a receipt made here is also kept in
 * the "TransferId" prefs). A tap opens the transfer's detail, where the payee confirms it.
 */
public class MsgViewHolderTransfer extends MsgViewHolderBase {
    private TextView tvAmount, tvState;
    /**
     * Starts as an empty object so that a tap before any bind reads defaults instead of failing.
     */
    private JSONObject data = new JSONObject();

    public MsgViewHolderTransfer(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_transfer_item;
    }

    @Override
    public void inflateContentView() {
        tvAmount = findViewById(R.id.tv_amount);
        tvState = findViewById(R.id.tv_state);
    }

    @Override
    public void bindContentView() {
        try {
            data = new JSONObject(message.getAttachment().toJson(false));
        } catch (JSONException e) {
            // If the attachment does not parse, the object is empty: the amount shows as 0 and the
            // state text falls to a waiting branch.
            data = new JSONObject();
        }
        tvAmount.setText("¥" + DoubleUtil.toFormatString(data.optDouble("amount", 0)));
        int state = data.optInt("state");
        boolean received = (boolean) new SharedPreferencesTool(view.getContext(), "TransferId").getParam(data.optString("orderId"), false);
        // Received takes precedence over refunded, so state 3 with the prefs flag set still reads
        // 已收款. When neither applies, the side decides: the payee sees 待收款 and the sender sees
        // 等待对方收款.
        String text = state == 2 || received ? "已收款" : state == 3 ? "已退回" : isReceivedMessage() ? "待收款" : "等待对方收款";
        tvState.setText("[转账] " + text + "  " + data.optString("remark"));
    }

    @Override
    public void onItemClick() {
        // The last argument is true only for a received message in state 1 whose order is not
        // flagged in prefs. It is false once the transfer is received or refunded, and always
        // false for one this user sent.
        TransferDetailAct.actionStart(view.getContext(), data.optString("orderId"), data.optString("remark"),
                isReceivedMessage() && data.optInt("state") == 1
                        && !(boolean) new SharedPreferencesTool(view.getContext(), "TransferId").getParam(data.optString("orderId"), false));
    }
}
