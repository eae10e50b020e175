/*
 * Shows a centred system-style item built from layout_system_item, holding a title, a formatted
 * time and the content from a LiangHaoAttachment. Tapping the item opens the attachment's URL in
 * ReceiveLiangHaoWebViewAct. Like the other centred holders, it hides the avatar and bubble and
 * reports long presses as handled.
 */
package com.solratix.syk.ui.session.viewholder;

import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.session.extension.LiangHaoAttachment;
import com.solratix.syk.ui.shop.act.ReceiveLiangHaoWebViewAct;
import com.solratix.syk.utils.MyTimeUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderLiangHao extends MsgViewHolderBase{
    TextView tv_title;
    TextView tv_time;
    TextView tv_content;
    public MsgViewHolderLiangHao(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void bindContentView() {
        LiangHaoAttachment liangHaoAttachment = (LiangHaoAttachment) message.getAttachment();
        tv_title.setText(liangHaoAttachment.getTitle());
        // The attachment's timestamp is converted to display text through MyTimeUtil rather than
        // being shown raw.
        tv_time.setText(MyTimeUtil.timeStampToFormatyMdHmsStr(liangHaoAttachment.getTime()));
        tv_content.setText(liangHaoAttachment.getContent());
    }

    /**
     * Returning true centres the item in the list instead of aligning it to a sender side.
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
        // Shares the generic system item layout, so the three views found in inflateContentView
        // must exist in that layout.
        return R.layout.layout_system_item;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public void onItemClick() {
        LiangHaoAttachment liangHaoAttachment = (LiangHaoAttachment) message.getAttachment();
        // The URL is read from the attachment at tap time and passed unchanged to the web view
        // screen.
        ReceiveLiangHaoWebViewAct.actionStart(view.getContext(),liangHaoAttachment.getUrl());
    }
}
