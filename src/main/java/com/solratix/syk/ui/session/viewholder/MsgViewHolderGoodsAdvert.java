/*
 * Shows a goods advertisement as a centred item with no avatar and no bubble. It consists of an
 * advert image, a goods image and the goods name. Tapping opens the advert's detail URL in
 * ShopWebViewAct.
 */
package com.solratix.syk.ui.session.viewholder;

import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.session.extension.GoodsAdvertNotifyAttachment;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.smartrefreshHeader.CircleImageView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGoodsAdvert extends MsgViewHolderBase{

    /**
     * Both images use CircleImageView, so the advert background and the goods picture are drawn
     * through the same view class.
     */
    private CircleImageView ivBg;
    private CircleImageView ivShop;
    private TextView tvShopName;

    public MsgViewHolderGoodsAdvert(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        ivBg = findViewById(R.id.iv_bg);
        ivShop = findViewById(R.id.iv_shop);
        tvShopName = findViewById(R.id.tv_shop_name);
    }

    @Override
    public void bindContentView() {
        GoodsAdvertNotifyAttachment goodsAdvertNotifyAttachment = (GoodsAdvertNotifyAttachment) message.getAttachment();
        // The attachment's image values are passed through BaseCloudApi.getFileUrl before loading,
        // so the attachment may carry file references rather than ready URLs.
        GlideUtil.loadImage(context, BaseCloudApi.getFileUrl(goodsAdvertNotifyAttachment.getAdvertImage()),ivBg);
        GlideUtil.loadImage(context, BaseCloudApi.getFileUrl(goodsAdvertNotifyAttachment.getGoodsImage()),ivShop);
        tvShopName.setText(goodsAdvertNotifyAttachment.getGoodsName());
    }

    /**
     * Returning true places the item in the middle of the list instead of on the sender's or
     * receiver's side.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * 是否显示头像
     **/
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    /**
     * 是否显示气泡
     **/
    @Override
    protected boolean isShowBubble() {
        return false;
    }

    /**
     * Returning true reports the long press as handled by this holder.
     */
    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_goods_advert;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public void onItemClick() {
        GoodsAdvertNotifyAttachment goodsAdvertNotifyAttachment = (GoodsAdvertNotifyAttachment) message.getAttachment();
        // Unlike the commodity holder, this call uses the three-argument overload and passes false
        // as its last argument.
        ShopWebViewAct.actionStart(context,goodsAdvertNotifyAttachment.getDetailUrl(),false);
    }
}
