package com.solratix.syk.ui.session.extension;

/**
 * 自定义消息附件类型常量定义
 * <p/>
 */

public interface CustomAttachmentType {
    /**
     * These values are written under the type key and switched on by CustomAttachParser, so they
     * must stay unique and unchanged. 0 is left for unknown payloads.
     */
    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int RedPacket = 5;
    int RedPacketTip = 6;
    // 名片分享
    int CardMsg = 7;
    // 戳一戳
    int PokeMsg = 8;
    int Transfer = 9;
    int PAY = 10;
    // 系统消息
    int SYSTEM = 11;
    // 入群提示
    int JoinGroupTip = 12;
    // 陌生人消息提示
    int NotFriendTip = 13;
    // 系统消息  新notice
    int NewSYSTEM = 14;
    // 合并转发消息
    int MultiRetweet = 15;
    // 靓号链接
    int LiangHao = 16;
    // 店铺
    int MessageShop = 17;
    //分享商品
    int CommodityInfo = 18;
    //优惠券
    int Coupon=19;
    //靓号兑换卡
    int LianghaoExchangeCard = 20;

    int GoodsAdvertNotify = 21;   //商品评论通知

}
