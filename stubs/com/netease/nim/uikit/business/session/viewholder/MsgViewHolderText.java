// Stand-in for the chat UI kit's plain rows (customised kit, not served): text, picture and file messages, and custom ones without a registered holder.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solratix.syk.R;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_text;
    }

    @Override
    public void inflateContentView() {
        text = findViewById(R.id.nim_text);
    }

    @Override
    public void bindContentView() {
        text.setText(describe(context, message));
    }

    /** The text of a message, or a bracketed word for a picture, file or custom message. */
    public static String describe(Context context, IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.image) {
            return context.getString(R.string.nim_digest_image);
        } else if (type == MsgTypeEnum.file) {
            return context.getString(R.string.nim_digest_file) + ((FileAttachment) message.getAttachment()).getDisplayName();
        } else if (type == MsgTypeEnum.custom) {
            return message.getContent() != null ? message.getContent() : context.getString(R.string.nim_digest_custom);
        }
        return message.getContent();
    }
}
