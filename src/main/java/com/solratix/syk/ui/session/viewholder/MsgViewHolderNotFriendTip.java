/*
 * Shows a centred tip in a chat with someone who is not a friend. The text comes from a string
 * resource filled with the attachment's name, and part of it is turned into a coloured clickable
 * span. Tapping the span checks the contact provider at that moment. An existing friend only
 * produces a toast. Otherwise an HTTP request through XPFansModuleUtil fetches a former account
 * id, and on success the verification screen opens for that id. No avatar or bubble is shown, and
 * tapping the item elsewhere does nothing.
 */
package com.solratix.syk.ui.session.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.ApplicationVerificationAct;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.solratix.syk.ui.session.extension.NotFriendTipAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.utils.TextSetColorAndClickUtil;

import org.json.JSONObject;

public class MsgViewHolderNotFriendTip extends MsgViewHolderBase {
    TextView tvContent;
    /**
     * Created anew on each tap that needs the lookup, so this field only holds the latest
     * instance.
     */
    private XPFansModuleUtil xpFansModuleUtil;
    public MsgViewHolderNotFriendTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    public void inflateContentView() {
        tvContent = view.findViewById(R.id.tv_content);
    }

    @Override
    public void bindContentView() {
        NotFriendTipAttachment attachment = (NotFriendTipAttachment) message.getAttachment();
        String content = view.getContext().getString(R.string.tv_not_friend_msg_content, attachment.getName());
        tvContent.setText(content);
        TextSetColorAndClickUtil util = new TextSetColorAndClickUtil(tvContent, content);
        // The span starts one character after the full stop and ends at the end of the marker, so
        // the full stop itself stays uncoloured. For example, a marker at index 10 of length 7
        // gives the span 11 to 17. If the text lacks the marker, indexOf returns -1 and the span
        // becomes 0 to 6.
        util.setColorAndClick(content.indexOf("。发送好友验证")+1,
                content.indexOf("。发送好友验证")+"。发送好友验证".length(),
                ContextCompat.getColor(view.getContext(), R.color.colorFF4B91F4),
                new TextSetColorAndClickUtil.TextClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The friendship is checked at tap time, not at bind time, so a friend
                        // added after the message was bound gets the toast instead of a new
                        // request.
                        if (NimUIKit.getContactProvider().isMyFriend(attachment.getUserId())) {
                            ToastHelper.showToast(view.getContext(), "该用户已经是你的好友");
                        } else {
                            xpFansModuleUtil = new XPFansModuleUtil(view.getContext());
                            // Only the success callback is overridden. Its result is cast to
                            // JSONObject, and the "data" string is taken as the former account id
                            // passed to the verification screen.
                            xpFansModuleUtil.httpUserFormerFriend(null, attachment.getUserId(), new RequestCallBack() {
                                @Override
                                public void success(Object result) {
                                    String former_accid = ((JSONObject) result).optString("data");
                                    ApplicationVerificationAct.actionStart(view.getContext(), former_accid);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_not_friend_tip_msg;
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
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }
}
