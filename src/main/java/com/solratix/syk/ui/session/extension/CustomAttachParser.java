/*
 * Turns the JSON text of a custom message into an attachment object, and supplies the shared
 * helper that writes the type key when attachments serialize. parse reads "type", picks the
 * matching subclass, and hands the whole top-level object, not a nested one, to fromJson, so every
 * subclass reads its fields next to "type". The static packData does the reverse by adding "type"
 * into the object a subclass built. The two sides therefore share one flat format, keyed by the
 * constants in CustomAttachmentType.
 */
package com.solratix.syk.ui.session.extension;

import android.util.Log;

import com.solratix.syk.ui.ssession.extension.SnapChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/**
 * 自定义消息附件解析器
 * <p/>
 */

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        Log.e("zxd","MsgAttachmentjson="+json);
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            // A missing or non-numeric type reads as 0, which no case matches, so the message
            // falls to DefaultCustomAttachment.
            int type = object.optInt(KEY_TYPE);
            switch (type) {
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                // This case returns at once, so fromJson below is not called for it.
                case CustomAttachmentType.SnapChat:
                    // parses itself from the whole object
                    return new SnapChatAttachment(object);
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.RTS:
                    attachment = new RTSAttachment();
                    break;
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.RedPacketTip:
                    attachment = new RedPacketTipAttachment();
                    break;
                case CustomAttachmentType.CardMsg:
                    attachment = new CardMsgAttachment();
                    break;
                case CustomAttachmentType.PokeMsg:
                    attachment = new PokeMsgAttachment();
                    break;
                case CustomAttachmentType.Transfer:
                    attachment = new TransferAttachment();
                    break;
                case CustomAttachmentType.PAY:
                    attachment = new PayAttachment();
                    break;
                case CustomAttachmentType.SYSTEM:
                    attachment = new SystemAttachment();
                    break;
                case CustomAttachmentType.JoinGroupTip:
                    attachment = new JoinGroupTipAttachment();
                    break;
                case CustomAttachmentType.NotFriendTip:
                    attachment = new NotFriendTipAttachment();
                    break;
                case CustomAttachmentType.MultiRetweet:
                    attachment = new MultiRetweetAttachment();
                    break;
                case CustomAttachmentType.NewSYSTEM:
                    attachment = new NewSystemAttachment();
                    break;
                case CustomAttachmentType.LiangHao:
                    attachment = new LiangHaoAttachment();
                    break;
                case CustomAttachmentType.MessageShop:
                    attachment = new ShopMessageAttachment();
                    break;
                case CustomAttachmentType.CommodityInfo:
                    attachment = new CommodityMessageAttachment();
                    break;
                case CustomAttachmentType.Coupon:
                    attachment = new CouponAttachment();
                    break;
                case CustomAttachmentType.LianghaoExchangeCard:
                    attachment = new LianghaoExchangeCardAttachment();
                    break;
                case CustomAttachmentType.GoodsAdvertNotify:
                    attachment = new GoodsAdvertNotifyAttachment();
                    break;
                default:
                    // Unknown types keep the whole object as text; for example {"type":99,"x":1}
                    // is stored intact, but repacking it writes type 0.
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // This is reached only after a case has assigned attachment, so it is not null here.
            attachment.fromJson(object);
        } catch (Exception e) {

        }

        // If the text is not valid JSON, the exception is swallowed and null is returned; if
        // parseData throws, the attachment already created is returned, possibly half filled.
        return attachment;
    }

    // writes the type into the attachment's own data object
    public static String packData(int type, JSONObject object) {
        try {
            // This overwrites any "type" key the subclass put, and it changes the passed object
            // itself, which is then the one serialized.
            object.put(KEY_TYPE, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("zxd","object.toJSONString()="+object.toString());
        return object.toString();
    }
}
