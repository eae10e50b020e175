/*
 * Holds the fields of a payment or transfer notification and moves them to and from JSON.
 * parseData fills every field from a JSON object, and packData writes them back under the same
 * keys. The getters and setters give direct access to each field. getDesc builds a one-line
 * Chinese summary from notifyType and amount, and also uses nick for the two QR-code transfer
 * types. The parse step and the pack step share only the instance fields, so a parsed object packs
 * back to the same keys, except that absent amounts are dropped.
 */
package com.solratix.syk.ui.session.extension;

import com.solratix.syk.m_enum.PayItemTypeEnum;
import com.velmero.core.common.tools.base.StringUtil;

import org.json.JSONObject;

/**
 * 支付/转账消息
 */
public class PayAttachment extends CustomAttachment {
    // 数据
    private static final String KEY_NOTIFYTYPE = "notifyType";
    /**
     * Each key string is the JSON name shared by parseData and packData, so renaming one breaks
     * the round trip with stored messages.
     */
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_TIMES = "times";
    private static final String KEY_PAYTYPE = "payType";
    private static final String KEY_FEE = "fee";
    private static final String KEY_REAL_AMOUNT = "realAmount";
    private static final String KEY_EXTRACT_TYPE = "extractType";
    private static final String KEY_RECEIVER_ACCOUNT = "receiverAccount";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_NICK = "nick";
    private static final String KEY_EXTRACT_FAILRSON = "extractFailReson";
    private static final String KEY_ORDERNO = "orderNo";
    private static final String KEY_IS_LUCKY_DRAW = "isLuckyDraw";
    private static final String KEY_LUCKY_DRAW_URL = "luckyDrawUrl";

    /**
     * Selects the branch in getDesc. parseData gives 0 when the key is absent.
     */
    private int notifyType;
    /**
     * After parseData this is NaN when the key is absent, because optDouble returns NaN. A new
     * instance instead starts at 0.0, so packData writes it.
     */
    private double amount;
    /**
     * times, payType, extractType, receiverAccount, remark and orderNo are only stored and
     * round-tripped here. No method in this class reads them.
     */
    private String times;
    private int payType;
    private double fee;
    private double realAmount;
    private int extractType;
    private String receiverAccount;
    private String remark;
    private String nick;
    private String orderNo;
    private boolean isLuckyDraw;
    private String luckyDrawUrl;

    /**
     * Passes 10 to CustomAttachment. Each attachment class in this package passes its own number:
     * 4, 5, 6, 8, 10, 11 and 17 appear, with no repeats.
     */
    public PayAttachment() {
        super(10);
    }

    /**
     * Absent keys get the org.json defaults: 0 for ints, NaN for doubles, "" for strings and false
     * for the boolean. A parsed object therefore never holds a null string.
     */
    @Override
    protected void parseData(JSONObject data) {
        this.fee = data.optDouble(KEY_FEE);
        this.notifyType = data.optInt(KEY_NOTIFYTYPE);
        this.amount = data.optDouble(KEY_AMOUNT);
        this.times = data.optString(KEY_TIMES);
        this.payType = data.optInt(KEY_PAYTYPE);
        this.realAmount = data.optDouble(KEY_REAL_AMOUNT);
        this.extractType = data.optInt(KEY_EXTRACT_TYPE);
        this.receiverAccount = data.optString(KEY_RECEIVER_ACCOUNT);
        this.nick = data.optString(KEY_NICK);
        this.remark = data.optString(KEY_REMARK);
        this.orderNo = data.optString(KEY_ORDERNO);
        this.isLuckyDraw = data.optBoolean(KEY_IS_LUCKY_DRAW);
        this.luckyDrawUrl = data.optString(KEY_LUCKY_DRAW_URL);
    }

    /**
     * Because parseData leaves strings as "" rather than null, a parsed object always packs every
     * string key. Only a null set through a setter drops one.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // JSONObject.put throws for NaN or infinite doubles, so a NaN (absent) amount, fee or
        // realAmount is left out. Any exception is caught below, so every key after the failing
        // one is left out of the returned object. A null string value removes the key instead of
        // writing JSON null.
        try {
            data.put(KEY_NOTIFYTYPE, notifyType);
            // Example: parsing {"notifyType":3} leaves amount as NaN, so it is skipped here, while
            // times is written as "".
            if (!Double.isNaN(amount)) data.put(KEY_AMOUNT, amount);
            data.put(KEY_TIMES, times);
            data.put(KEY_PAYTYPE, payType);
            if (!Double.isNaN(fee)) data.put(KEY_FEE, fee);
            if (!Double.isNaN(realAmount)) data.put(KEY_REAL_AMOUNT, realAmount);
            data.put(KEY_EXTRACT_TYPE, extractType);
            data.put(KEY_RECEIVER_ACCOUNT, receiverAccount);
            data.put(KEY_NICK, nick);
            data.put(KEY_REMARK, remark);
            data.put(KEY_ORDERNO, orderNo);
            data.put(KEY_IS_LUCKY_DRAW, isLuckyDraw);
            data.put(KEY_LUCKY_DRAW_URL, luckyDrawUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    /**
     * Passing NaN makes packData leave amount out, as parseData does for a missing key.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTimes() {
        return times;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * The same NaN rule applies to fee and realAmount in packData.
     */
    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getFee() {
        return fee;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setExtractType(int extractType) {
        this.extractType = extractType;
    }

    public int getExtractType() {
        return extractType;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public String getReceiverAccount() {
        return receiverAccount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isLuckyDraw() {
        return isLuckyDraw;
    }

    public void setLuckyDraw(boolean luckyDraw) {
        isLuckyDraw = luckyDraw;
    }

    public String getLuckyDrawUrl() {
        return luckyDrawUrl;
    }

    public void setLuckyDrawUrl(String luckyDrawUrl) {
        this.luckyDrawUrl = luckyDrawUrl;
    }

    /**
     * Compares notifyType against each PayItemTypeEnum value in turn. The first equal value picks
     * the text, and later branches are not checked.
     */
    public String getDesc() {
        String desc = "";
        int notifyType = getNotifyType();
        // Every branch formats amount through StringUtil.doubleToString and wraps it in the "￥…元"
        // pattern. Only the two QR-code branches also insert nick.
        if (notifyType == PayItemTypeEnum.DEPOSIT_ACCOUNT.getValue()) {
            // 充值入账成功
            desc = "成功充值：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.DEPOSIT_ACCOUNT_FAIL.getValue()) {
            // 充值入账失败
            desc = "充值失败：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_APPLY_NOTICE.getValue()) {
            // 提现申请
            desc = "提现申请：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_SUCCESS.getValue()) {
            // 提现成功
            desc = "提现成功：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_FAIL.getValue()) {
            // 提现失败
            desc = "提现失败：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.WITH_DRAW_APPLY_SUCCESS.getValue()) {
            // 提现申请通过
            desc = "提现审批通过：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.QRCODE_PAY_ACCOUNT_NOTICE.getValue()) {
            // 个人二维码转账-收款通知
            desc = "已收到" + getNick() + "转账：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.QRCODE_PAY_APPLY_NOTICE.getValue()) {
            // 个人二维码转账-付款通知
            desc = "已向" + getNick() + "转账：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.RED_PACKAGE_OVER_DUE.getValue()) {
            // 红包过期退回
            desc = "红包退款：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.TRANSFER_OVER_DUE.getValue()) {
            // 转账过期退回
            desc = "转账退款：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.BIND_CARD_REWARD.getValue()) {
            // 绑定银行卡奖励
            desc = "系统红包：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.REFUND_SUCCESS.getValue()) {
            // 退款成功
            desc = "退款成功：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.SHOPPING_SEND.getValue()) {
            // 购买商品
            desc = "购买商品：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.BUY_NICE_NUMBERS.getValue()) {
            // 购买靓号
            desc = "购买靓号：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.BUY_GOODS_BACK.getValue()) {
            // 购买商品退款
            desc = "购买商品退款：￥" + StringUtil.doubleToString(getAmount()) + "元";
        } else if (notifyType == PayItemTypeEnum.BUY_DRAW_SUCCESS.getValue()) {
            // 支付成功
            desc = "支付金额：￥" + StringUtil.doubleToString(getAmount()) + "元";
        }

        // Stays "" when notifyType matches none of the sixteen values, for example 0 from a parse
        // where the key was absent.
        return desc;
    }

}
