/*
 * Shows a coupon message with its discount, description, name and validity range. It labels the
 * message as received or sent depending on whether the current account is the coupon's receiver.
 * Tapping opens a one-button hint dialog, but only for the receiver.
 */
package com.solratix.syk.ui.session.viewholder;

import android.app.Dialog;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.session.extension.CouponAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.api.widget.MySpecificDialog;

public class MsgViewHolderCoupon extends MsgViewHolderBase{

    private TextView tv_discount;
    private TextView tv_desc;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_status;
    public MsgViewHolderCoupon(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tv_discount = view.findViewById(R.id.tv_discount);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_name = view.findViewById(R.id.tv_name);
        tv_time = view.findViewById(R.id.tv_time);
        tv_status = view.findViewById(R.id.tv_status);
    }

    @Override
    public void bindContentView() {
        CouponAttachment attachment = (CouponAttachment) message.getAttachment();
        // The discount is shown after a yuan sign, so a discount of 20 is shown as "¥20".
        tv_discount.setText("¥"+attachment.getDiscount());
        tv_desc.setText(attachment.getDesc());
        tv_name.setText(attachment.getName());
        // Start and end are joined with "~", so start A and end B give "A~B".
        tv_time.setText(attachment.getStartTime() + "~" + attachment.getEndTime());
        // The receiving account must be non-null because equals is called on it; a match shows the
        // received label, anything else shows the sent label.
        if(attachment.getAccid_receive().equals(NimUIKit.getAccount())){
            tv_status.setText("已接收");
        }else{
            tv_status.setText("已发送");
        }
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_coupon;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public void onItemClick() {
        CouponAttachment attachment = (CouponAttachment) message.getAttachment();
        // Taps by anyone other than the receiver return here with no feedback.
        if(!attachment.getAccid_receive().equals(NimUIKit.getAccount())){
            return;
        }
        // The message directs the user to the coupons page under My > Cards; the single centre
        // button only dismisses the dialog.
        new MySpecificDialog.Builder(context).strTitle("提示").strMessage("提示请在我的>卡券>优惠券页面查收").strCenter("确定").myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
            @Override
            public void onCenterBtnFun(Dialog dialog) {
                dialog.dismiss();
            }
        }).buildDialog().show();
    }
}
