/*
 * Renders a chat message that carries an exchange-code card attachment. inflateContentView must
 * run before bindContentView, because binding writes into the five view fields it looks up.
 * bindContentView casts the message attachment, then picks a background and a badge from the card
 * level. It also shows the code and the expiry date, and sets a status label that depends on
 * whether the current account is the receiver. Tapping the item shows a one-button hint dialog,
 * but only for the receiving account. Both bubble backgrounds are transparent, so the card
 * drawable is what shows.
 */
package com.solratix.syk.ui.session.viewholder;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.session.extension.LianghaoExchangeCardAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.velmero.api.widget.MySpecificDialog;

public class MsgViewHolderLianghaoExchangeCode extends MsgViewHolderBase {
    private RelativeLayout rl_content;
    private ImageView iv_vip;
    private TextView tv_exchangeCode;
    private TextView tv_expireTime;
    private TextView tv_status;

    /**
     * Indexed by level minus one, so level 1 maps to index 0 and level 8 to index 7. A level
     * outside 1..8 sets nothing, so a recycled view keeps the background it already had.
     */
    public final int[] backgroundResId = {
            R.drawable.list_v1_tick, R.drawable.list_v2_tick, R.drawable.list_v3_tick,
            R.drawable.list_v4_tick, R.drawable.list_v5_tick, R.drawable.list_v6_tick,
            R.drawable.list_v7_tick, R.drawable.list_v8_tick};

    /**
     * Parallel to backgroundResId and indexed the same way, so a level picks a matching card
     * background and badge.
     */
    public final int[] vipResId = {
            R.drawable.clas_vip1, R.drawable.clas_vip2, R.drawable.clas_vip3,
            R.drawable.clas_vip4, R.drawable.clas_vip5, R.drawable.clas_vip6,
            R.drawable.clas_vip7, R.drawable.clas_vip8};

    public MsgViewHolderLianghaoExchangeCode(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        rl_content = findViewById(R.id.rl_content);
        iv_vip = findViewById(R.id.iv_vip);
        tv_exchangeCode = findViewById(R.id.tv_exchangeCode);
        tv_expireTime = findViewById(R.id.tv_expireTime);
        tv_status = findViewById(R.id.tv_status);
    }

    @Override
    public void bindContentView() {
        LianghaoExchangeCardAttachment attachment = (LianghaoExchangeCardAttachment) message.getAttachment();
        // Example: level 3 gives index 2, which selects list_v3_tick and clas_vip3. Level 0 gives
        // -1 and fails both range checks.
        int index = attachment.getLevel() - 1;
        if (index >= 0 && index < backgroundResId.length) {
            rl_content.setBackgroundResource(backgroundResId[index]);
        }
        if (index >= 0 && index < vipResId.length) {
            iv_vip.setBackgroundResource(vipResId[index]);
        }
        tv_exchangeCode.setText("兑换码：" + attachment.getCode());
        // The expiry value is converted to a long before it is formatted as a yyyy-MM-dd date
        // string.
        tv_expireTime.setText("有效期至：" + TimeUtil.getDateString(
                Long.valueOf(attachment.getExpireTime()).longValue(),
                "yyyy-MM-dd"));
        // Compares the receiver's account id with the logged-in account. The receiver sees the
        // received label and every other viewer sees the gifted label, so the same message reads
        // differently on each side.
        if (attachment.getAccid_receive().equals(NimUIKit.getAccount())) {
            tv_status.setText("已接收");
        } else {
            tv_status.setText("已赠送");
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_lianghao_exchange_code;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public void onItemClick() {
        LianghaoExchangeCardAttachment attachment = (LianghaoExchangeCardAttachment) message.getAttachment();
        // Only the receiver gets the dialog pointing to the coupon page where the card can be
        // found. Everyone else returns here with no feedback.
        if(!attachment.getAccid_receive().equals(NimUIKit.getAccount())){
            return;
        }
        MySpecificDialog mySpecificDialog = new MySpecificDialog
                .Builder(context)
                .strTitle("提示")
                .strMessage("请在我的>卡券>靓号兑换券页面查收")
                .strCenter("确定")
                .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                    @Override
                    public void onCenterBtnFun(Dialog dialog) {
                        // The single centre button only closes the dialog; nothing else happens on
                        // confirm.
                        dialog.dismiss();
                    }
                })
                .buildDialog();
        mySpecificDialog.show();
    }
}
