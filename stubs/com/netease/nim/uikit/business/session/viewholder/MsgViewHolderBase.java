// Stand-in for the chat UI kit's MsgViewHolderBase (customised kit, not served): one row of the chat list, around a content layout.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solratix.syk.R;

/**
 * The row (avatar, sender name, bubble) holds the subclass's content layout; view is the whole row, message the
 * message bound to it, context the list's context.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    /** Finds the content views, once per row. */
    public abstract void inflateContentView();

    /** Fills the content views from message. */
    public abstract void bindContentView();

    public void onItemClick() {
    }

    /** True when the long press was handled. */
    protected boolean onItemLongClick() {
        return false;
    }

    protected int leftBackground() {
        return R.drawable.nim_bubble_left;
    }

    protected int rightBackground() {
        return R.drawable.nim_bubble_right;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** A centred notice without avatar or side. */
    protected boolean isMiddleItem() {
        return false;
    }

    /** Whether a sent message that asks for read receipts shows its receipt state. */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /** Builds the row for the list; called by the adapter. */
    public View createItemView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        contentContainer = view.findViewById(R.id.nim_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> onItemLongClick());
        inflateContentView();
        return view;
    }

    /** Shows a message in the row; called by the adapter. */
    public void bindItem(IMMessage message) {
        this.message = message;
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        boolean head = !middle && isShowHeadImage();
        view.findViewById(R.id.nim_avatar_left).setVisibility(head && received ? View.VISIBLE : middle ? View.GONE : View.INVISIBLE);
        view.findViewById(R.id.nim_avatar_right).setVisibility(head && !received ? View.VISIBLE : middle ? View.GONE : View.INVISIBLE);
        LinearLayout body = view.findViewById(R.id.nim_body);
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        TextView name = view.findViewById(R.id.nim_name);
        boolean showName = !middle && received && message.getSessionType() == SessionTypeEnum.Team;
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        name.setText(showName ? UserInfoHelper.getUserDisplayName(message.getFromAccount()) : null);
        int background = middle || !isShowBubble() ? 0 : received ? leftBackground() : rightBackground();
        contentContainer.setBackgroundResource(background);
        bindContentView();
    }
}
