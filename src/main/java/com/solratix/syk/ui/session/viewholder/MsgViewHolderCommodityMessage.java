/*
 * Shows a product message as description, price and image, and opens the product's detail URL in
 * ShopWebViewAct when the item is tapped. Both binding and the tap read the same
 * CommodityMessageAttachment from the current message.
 */
package com.solratix.syk.ui.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.session.extension.CommodityMessageAttachment;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.GlideUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderCommodityMessage extends MsgViewHolderBase{
    private TextView tvDetail;
    private TextView tvPrice;
    private ImageView civShop;

    public MsgViewHolderCommodityMessage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tvDetail = (TextView) view.findViewById(R.id.tv_commodity_detail);
        tvPrice = (TextView) view.findViewById(R.id.tv_commodity_price);
        civShop = (ImageView) view.findViewById(R.id.civ_shop);
    }

    @Override
    public void bindContentView() {
        CommodityMessageAttachment commodityMessageAttachment = (CommodityMessageAttachment) message.getAttachment();
        tvDetail.setText(commodityMessageAttachment.getContent());
        // The price is concatenated after a yuan sign, so a price of 99 is shown as "¥99".
        tvPrice.setText("¥" + commodityMessageAttachment.getPrice());
        GlideUtil.loadImageAppUrl(view.getContext(), commodityMessageAttachment.getImage(), civShop);
    }

    /**
     * Both backgrounds are transparent, leaving the product layout's own background visible on
     * either side.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_commodity_message;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public void onItemClick() {
        CommodityMessageAttachment commodityMessageAttachment = (CommodityMessageAttachment) message.getAttachment();
        // The two-argument overload is used, passing only the detail URL from the attachment.
        ShopWebViewAct.actionStart(view.getContext(), commodityMessageAttachment.getDetailUrl());
    }
}
