/*
 * Renders a centered, bubble-less shop order notice from a ShopMessageAttachment: status, time,
 * content, image and an optional refund reason. When the attachment is a lucky draw with a
 * non-null URL, both the image and a draw button open ShopWebViewAct with that URL. Otherwise the
 * image's click is cleared and the button stays hidden. Tapping the item itself opens
 * OrderDetailWebViewAct with the attachment's detail URL. Views are found once in
 * inflateContentView and refilled on each bindContentView.
 */
package com.solratix.syk.ui.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.session.extension.ShopMessageAttachment;
import com.solratix.syk.ui.shop.act.OrderDetailWebViewAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.GlideUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderShopMessage extends MsgViewHolderBase {

    private TextView tvOrderStatus;
    private TextView tvOrderTime;
    private ImageView civShop;

    private TextView tvOrderDetail;
    private TextView tvOrderReason;
    public ImageView ivImmediatelyDraw;

    public MsgViewHolderShopMessage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
        civShop = (ImageView) view.findViewById(R.id.civ_shop);
        tvOrderDetail = (TextView) view.findViewById(R.id.tv_order_detail);
        tvOrderReason= (TextView) view.findViewById(R.id.tv_order_reason);
        ivImmediatelyDraw = (ImageView) view.findViewById(R.id.img_immediately_draw);
    }

    @Override
    public void bindContentView() {
        // Declared final so the anonymous click listeners below can capture it; the cast assumes a
        // ShopMessageAttachment.
        final ShopMessageAttachment attachment = (ShopMessageAttachment) message.getAttachment();
        tvOrderStatus.setText(attachment.getOrderStatusDesc());
        tvOrderTime.setText(attachment.getTime());
        tvOrderDetail.setText(attachment.getContent());

        // The image comes from the attachment's URL through GlideUtil into civShop.
        GlideUtil.loadImageAppUrl(view.getContext(), attachment.getImage(), civShop);

        // The else branch clears the listener and clickability, because bindContentView can run
        // again on the same views for another message; without it, an earlier lucky-draw listener
        // would stay active.
        if (attachment.isLuckyDraw() && attachment.getLuckyDrawUrl() != null) {
            civShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopWebViewAct.actionStart(context, attachment.getLuckyDrawUrl());
                }
            });
        } else {
            civShop.setOnClickListener(null);
            civShop.setClickable(false);
        }


        // Hidden first for the same reason, then shown only under the same lucky-draw condition
        // used for the image.
        ivImmediatelyDraw.setVisibility(View.GONE);
        if (attachment.isLuckyDraw() && attachment.getLuckyDrawUrl() != null) {
            ivImmediatelyDraw.setVisibility(View.VISIBLE);
            ivImmediatelyDraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the image click, the button passes an extra true argument to
                    // ShopWebViewAct.
                    ShopWebViewAct.actionStart(context, attachment.getLuckyDrawUrl(), true);
                }
            });
        }

        // A null or empty reason clears the text; a reason such as "damaged" is shown after the
        // fixed prefix.
        if(attachment.getReason() != null && attachment.getReason().length() > 0){
            tvOrderReason.setText("退款原因:" + attachment.getReason());
        } else {
            tvOrderReason.setText("");
        }

    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_shop_message;
    }

    @Override
    protected int rightBackground() {
        // Both sides use a transparent background, so the item has no colored backing whichever
        // side it lands on.
        return R.color.transparent;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected boolean onItemLongClick() {
        // Returns true without taking any action on a long press.
        return true;
    }

    //跳转网页
    @Override
    public void onItemClick() {
        final ShopMessageAttachment attachment = (ShopMessageAttachment) message.getAttachment();
        // The detail URL is passed to the web view screen as-is, with no null check.
        OrderDetailWebViewAct.actionStart(view.getContext(), attachment.getDetailUrl());
    }

}
