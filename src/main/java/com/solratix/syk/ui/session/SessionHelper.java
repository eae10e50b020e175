/*
 * Wires the app's custom chat messages and input panel into NimUIKit and opens chats. init
 * registers the attachment parser for custom payloads with the SDK's MsgService. It maps each
 * attachment class to the row class that draws it, and it sets one customization shared by all
 * one-to-one chats and another shared by all group chats. The start methods open a chat by account
 * or team id. One variant also sends a goods card to customer service once the goods info arrives.
 */
package com.solratix.syk.ui.session;

import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.GroupChatDetailsAct;
import com.solratix.syk.ui.session.action.AckMessageAction;
import com.solratix.syk.ui.shop.util.XPShopUtil;
import com.solratix.syk.ui.session.action.CardCouponAction;
import com.solratix.syk.ui.session.action.FileAction;
import com.solratix.syk.ui.session.action.MyCardAction;
import com.solratix.syk.ui.session.action.PokeAction;
import com.solratix.syk.ui.session.action.RedPacketAction;
import com.solratix.syk.ui.session.action.TransferAction;
import com.solratix.syk.ui.session.extension.CardMsgAttachment;
import com.solratix.syk.ui.session.extension.CommodityMessageAttachment;
import com.solratix.syk.ui.session.extension.CouponAttachment;
import com.solratix.syk.ui.session.extension.CustomAttachParser;
import com.solratix.syk.ui.session.extension.GoodsAdvertNotifyAttachment;
import com.solratix.syk.ui.session.extension.JoinGroupTipAttachment;
import com.solratix.syk.ui.session.extension.LiangHaoAttachment;
import com.solratix.syk.ui.session.extension.LianghaoExchangeCardAttachment;
import com.solratix.syk.ui.session.extension.NewSystemAttachment;
import com.solratix.syk.ui.session.extension.NotFriendTipAttachment;
import com.solratix.syk.ui.session.extension.PayAttachment;
import com.solratix.syk.ui.session.extension.PokeMsgAttachment;
import com.solratix.syk.ui.session.extension.RedPacketAttachment;
import com.solratix.syk.ui.session.extension.RedPacketTipAttachment;
import com.solratix.syk.ui.session.extension.ShopMessageAttachment;
import com.solratix.syk.ui.session.extension.TransferAttachment;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderCardMsg;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderCommodityMessage;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderCoupon;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderGoodsAdvert;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderJoinGroupTip;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderLiangHao;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderLianghaoExchangeCode;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderNewSystem;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderNotFriendTip;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderPay;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderPokeMsg;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderRedPacket;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderRedPacketTip;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderShopMessage;
import com.solratix.syk.ui.session.viewholder.MsgViewHolderTransfer;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velmero.api.util.RequestCallBack;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 会话定制: the custom messages' parser and rows, the chat screens' input actions, and the ways
 * into a chat.
 */
public class SessionHelper {

    /**
     * The parser goes to the SDK's MsgService, while rows and customizations go to NimUIKit. The
     * two customizations are built separately, so one-to-one and group chats each get their own
     * action list.
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
        NimUIKit.setCommonP2PSessionCustomization(customization(false));
        NimUIKit.setCommonTeamSessionCustomization(customization(true));
    }

    /**
     * Each line ties one attachment class to its row class. An attachment with no line here gets
     * no row of its own from this method, so a new custom message that should be drawn needs a
     * line added.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketTipAttachment.class, MsgViewHolderRedPacketTip.class);
        NimUIKit.registerMsgItemViewHolder(CardMsgAttachment.class, MsgViewHolderCardMsg.class);
        NimUIKit.registerMsgItemViewHolder(PokeMsgAttachment.class, MsgViewHolderPokeMsg.class);
        NimUIKit.registerMsgItemViewHolder(PayAttachment.class, MsgViewHolderPay.class);
        NimUIKit.registerMsgItemViewHolder(JoinGroupTipAttachment.class, MsgViewHolderJoinGroupTip.class);
        NimUIKit.registerMsgItemViewHolder(NotFriendTipAttachment.class, MsgViewHolderNotFriendTip.class);
        NimUIKit.registerMsgItemViewHolder(NewSystemAttachment.class, MsgViewHolderNewSystem.class);
        NimUIKit.registerMsgItemViewHolder(LiangHaoAttachment.class, MsgViewHolderLiangHao.class);
        NimUIKit.registerMsgItemViewHolder(ShopMessageAttachment.class, MsgViewHolderShopMessage.class);
        NimUIKit.registerMsgItemViewHolder(CommodityMessageAttachment.class, MsgViewHolderCommodityMessage.class);
        NimUIKit.registerMsgItemViewHolder(CouponAttachment.class, MsgViewHolderCoupon.class);
        NimUIKit.registerMsgItemViewHolder(LianghaoExchangeCardAttachment.class, MsgViewHolderLianghaoExchangeCode.class);
        NimUIKit.registerMsgItemViewHolder(GoodsAdvertNotifyAttachment.class, MsgViewHolderGoodsAdvert.class);
        NimUIKit.registerMsgItemViewHolder(TransferAttachment.class, MsgViewHolderTransfer.class);
    }

    /** A group chat also offers the message that asks its members to confirm they read it, and its details. */
    private static SessionCustomization customization(boolean team) {
        // The list order is the order handed to the kit. A group gets Ack, Poke, File, MyCard,
        // CardCoupon and RedPacket (six). A one-to-one chat gets File, MyCard, CardCoupon,
        // RedPacket and Transfer (five).
        ArrayList<BaseAction> actions = new ArrayList<>();
        if (team) {
            actions.add(new AckMessageAction());
            actions.add(new PokeAction());
        }
        actions.add(new FileAction());
        actions.add(new MyCardAction());
        actions.add(new CardCouponAction());
        actions.add(new RedPacketAction());
        if (!team) actions.add(new TransferAction());
        SessionCustomization customization = new SessionCustomization();
        customization.actions = actions;
        if (team) {
            // The details button receives the open chat's session id and opens GroupChatDetailsAct
            // for it. buttons gets a new list only in the group case, so a one-to-one
            // customization leaves buttons as SessionCustomization sets it.
            SessionCustomization.OptionsButton details = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    GroupChatDetailsAct.actionStart(context, sessionId);
                }
            };
            details.iconId = R.drawable.ic_group_details;
            customization.buttons = new ArrayList<>();
            customization.buttons.add(details);
        }
        return customization;
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }

    /** 客服: a chat with the customer-service account. */
    public static void startCustomerP2PSession(Context context, String customerServiceId) {
        // Opens an ordinary one-to-one chat; the customer-service account is handled like any
        // other account.
        NimUIKit.startP2PSession(context, customerServiceId);
    }

    /** 客服 about one goods: the chat opens and the goods' card is sent into it. */
    public static void startCustomerP2PSession(Context context, final String customerServiceId, String goodId) {
        // The chat opens first and the goods request runs after it. The card is sent only when the
        // request succeeds, so the chat can show for a moment without it.
        startCustomerP2PSession(context, customerServiceId);
        new XPShopUtil(context).httpGetGoodsInfo(goodId, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The goods reply supplies name, retailPrice (0 when missing or not a number),
                // picUrl and detailUrl, and optString gives an empty string for a missing key. For
                // example, {name: "Tea", retailPrice: 12.5} gives content Tea, price 12.5, and an
                // empty image and link.
                JSONObject goods = (JSONObject) object;
                CommodityMessageAttachment attachment = new CommodityMessageAttachment();
                attachment.setContent(goods.optString("name"));
                attachment.setPrice(goods.optDouble("retailPrice", 0));
                attachment.setImage(goods.optString("picUrl"));
                attachment.setDetailUrl(goods.optString("detailUrl"));
                // Addressed to customerServiceId as a one-to-one message, matching the chat opened
                // above, and sent through the SDK's MsgService rather than through the chat
                // screen.
                IMMessage message = MessageBuilder.createCustomMessage(customerServiceId, SessionTypeEnum.P2P, attachment);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        });
    }
}
