/*
 * Renders a contact-card message in one of two mirrored blocks: the right block when this device
 * sent the message and the left block when it was received. Tapping the card fetches the carded
 * user's data and picks a profile screen from the result. inflateContentView caches the views from
 * layout_card_msg, and bindContentView fills them from the CardMsgAttachment on every bind.
 * onItemClick passes the session id and the card's user id to XPFansModuleUtil. Its success
 * callback opens UserInfoAct for the viewer's own card, FriendInfoAct when the returned bean
 * reports isFans, and AddFriendInfoAct otherwise.
 */
package com.solratix.syk.ui.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.bean.AddFriendInfoBean;
import com.solratix.syk.bean.FriendBean;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.common.act.UserInfoAct;
import com.solratix.syk.ui.contact.act.AddFriendInfoAct;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.solratix.syk.ui.session.extension.CardMsgAttachment;
import com.solratix.syk.utils.GlideUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.api.util.RequestCallBack;

public class MsgViewHolderCardMsg extends MsgViewHolderBase{
    LinearLayout llLeft;
    LinearLayout llBgLeft;
    ImageView ivHeadLeft;
    TextView tvNameLeft;
    TextView tvNoLeft;
    LinearLayout llRight;
    LinearLayout llBgRight;
    ImageView ivHeadRight;
    TextView tvNameRight;
    TextView tvNoRight;
    /**
     * Created anew on every tap in onItemClick, so it holds only the helper for the most recent
     * lookup.
     */
    private XPFansModuleUtil xpFansModuleUtil;

    public MsgViewHolderCardMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        // Looked up once per holder; bindContentView assumes every one of these views exists in
        // layout_card_msg.
        llLeft = view.findViewById(R.id.ll_left);
        llBgLeft = view.findViewById(R.id.ll_bg_left);
        ivHeadLeft = view.findViewById(R.id.iv_head_left);
        tvNameLeft = view.findViewById(R.id.tv_name_left);
        tvNoLeft = view.findViewById(R.id.tv_no_left);
        llRight = view.findViewById(R.id.ll_right);
        llBgRight = view.findViewById(R.id.ll_bg_right);
        ivHeadRight = view.findViewById(R.id.iv_head_right);
        tvNameRight = view.findViewById(R.id.tv_name_right);
        tvNoRight = view.findViewById(R.id.tv_no_right);
    }

    @Override
    public void bindContentView() {
        CardMsgAttachment attachment = (CardMsgAttachment) message.getAttachment();
        // Both blocks are set explicitly on each bind because holders are reused, so a holder that
        // last showed a received card must hide its left block again.
        if(!isReceivedMessage()){
            llRight.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.GONE);
            //头像
            GlideUtil.loadImageAppUrl(view.getContext(), attachment.getCardUserHead(), ivHeadRight);
            //昵称
            tvNameRight.setText(attachment.getCardUserName() != null ? attachment.getCardUserName() : "");
            //编号
            tvNoRight.setText(attachment.getCardUserNo() != null ? attachment.getCardUserNo() : "");
        }else{
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
            //头像
            GlideUtil.loadImageAppUrl(view.getContext(), attachment.getCardUserHead(), ivHeadLeft);
            //昵称
            tvNameLeft.setText(attachment.getCardUserName() != null ? attachment.getCardUserName() : "");
            //编号
            tvNoLeft.setText(attachment.getCardUserNo() != null ? attachment.getCardUserNo() : "");
        }

    }

    @Override
    public void onItemClick() {
        CardMsgAttachment attachment = (CardMsgAttachment) message.getAttachment();
        xpFansModuleUtil = new XPFansModuleUtil(view.getContext());
        // Nothing opens until the request succeeds; only the success path is handled here.
        xpFansModuleUtil.httpUserData(UserData.getInstance().getSessionId(), attachment.getCardUserId(), new RequestCallBack() {
            @Override
            public void success(Object object) {
                SelectFriendListBean bean = (SelectFriendListBean) object;
                // The attachment is read again from the holder's message when the response
                // arrives, not from the one captured when the tap started.
                CardMsgAttachment attachment = (CardMsgAttachment) message.getAttachment();
                // The number shown on the card overwrites the bean's number, so each screen opened
                // below receives the card's number.
                bean.setSyNumber(attachment.getCardUserNo());
                // The card's user id is compared with the logged-in account, and equals is called
                // on the card id, so that id must be non-null.
                if(attachment.getCardUserId().equals(NimUIKit.getAccount())){//名片自己
                    FriendBean friendBean = bean.getFriendBean();
                    UserInfoAct.actionStart(MsgViewHolderCardMsg.this.view.getContext(), friendBean);
                }else if(bean.isFans()) {
                    FriendBean friendBean = bean.getFriendBean();
                    FriendInfoAct.actionStart(MsgViewHolderCardMsg.this.view.getContext(), friendBean);
                } else {
                    // For a user who is not a fan, a fresh AddFriendInfoBean is built from the
                    // response, with the fans flag forced to false and the number set from the
                    // card above.
                    AddFriendInfoBean bean1 = new AddFriendInfoBean();
                    bean1.setNick(bean.getNick());
                    bean1.setFans(false);
                    bean1.setAvatar(bean.getAvatar());
                    bean1.setUserAccid(bean.getUserAccid());
                    bean1.setSex(bean.getSex());
                    bean1.setSyNumber(bean.getSyNumber());
                    AddFriendInfoAct.actionStart(MsgViewHolderCardMsg.this.view.getContext(), bean1);
                }
            }
        });
    }

    /**
     * Transparent, so no bubble colour shows behind the card layout; the same holds on the right
     * side.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_card_msg;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }


}
