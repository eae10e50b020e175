/*
 * Shows a centred tip that a user asked to join a group, with a button for reviewing the request.
 * The confirmed state is read on each bind from the "JoinGroupTipMsg" preferences file, keyed by
 * the attachment's number. That state decides which of two labels is visible. Pressing the button
 * opens JoinGroupCheckAct and swaps the labels at once. A tap on the rest of the item does
 * nothing.
 */
package com.solratix.syk.ui.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.JoinGroupCheckAct;
import com.solratix.syk.ui.session.extension.JoinGroupTipAttachment;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.tools.base.StringUtil;

public class MsgViewHolderJoinGroupTip extends MsgViewHolderBase{
    TextView nick;
    TextView tvContent;
    TextView tvGoConfirm;
    TextView tvConfirmed;
    public MsgViewHolderJoinGroupTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        nick = findViewById(R.id.tv_nick);
        tvContent = findViewById(R.id.tv_content);
        tvGoConfirm = findViewById(R.id.tv_go_confirm);
        tvConfirmed = findViewById(R.id.tv_confirmed);
    }

    @Override
    public void bindContentView() {
        JoinGroupTipAttachment attachment = (JoinGroupTipAttachment) message.getAttachment();
        // The display name is loaded asynchronously and written into the nick view by
        // MyRongIMUtil, so it can appear after the rest of the item.
        MyRongIMUtil.getInstance(view.getContext()).getUserShowNameAsync(attachment.getAccid(),nick);
        // The attachment's number is substituted into the text_group_is_join_content string
        // resource.
        tvContent.setText(String.format(view.getContext().getResources().getString(R.string.text_group_is_join_content),attachment.getNumber()));
        SharedPreferencesTool sp = new SharedPreferencesTool(view.getContext(),"JoinGroupTipMsg");
        // The key is the prefix plus the attachment's number, so number 123 reads
        // "JoinGroupTipMsg=123". A missing entry yields the empty default.
        String jgComfirm = (String) sp.getParam("JoinGroupTipMsg="+attachment.getNo(),"");
        // Empty or missing means unconfirmed (state 0), and any non-empty value means confirmed
        // (state 1), so the preference overrides any state the attachment carried.
        if(StringUtil.isEmpty(jgComfirm)) {
            attachment.setState(0);
        } else {
            attachment.setState(1);
        }
        if(attachment.getState() == 0) {
            tvGoConfirm.setVisibility(View.VISIBLE);
            tvConfirmed.setVisibility(View.GONE);
        } else {
            tvConfirmed.setVisibility(View.VISIBLE);
            tvGoConfirm.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so it captures the attachment currently bound to
        // this reused holder.
        tvGoConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinGroupCheckAct.actionStart(view.getContext(),attachment);
                // The new state is set only on the in-memory attachment; the next bind recomputes
                // it from the preferences.
                attachment.setState(1);
                tvConfirmed.setVisibility(TextView.VISIBLE);
                tvGoConfirm.setVisibility(TextView.GONE);
            }
        });
    }

    /**
     * Left empty, so only the button reacts to input.
     */
    @Override
    public void onItemClick() {

    }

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
        return R.layout.layout_join_group_tip_msg;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

}
