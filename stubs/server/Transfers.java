// Stand-in for the app's backend (not served): transfers, red packets and their claims, the transfer phone check.
package server;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.RANDOM;
import static server.BackendServer.ok;

/**
 * Money between users, moved through the wallet's balance (Wallets.change): a transfer waits for
 * the payee's receipt (a QR payment arrives at once), a red packet is split into shares when sent and claimed
 * share by share. Both go into the chat through the IM store; what is left after 24 hours goes back to the payer.
 * The new wallet (u5pay) paths only issue a token for the wallet SDK, which settles nothing here.
 */
class Transfers {
    static final long EXPIRY_MS = 24 * 60 * 60 * 1000L;
    /** Start of the time held in a red packet number, as the chat row reads it back. */
    private static final long ORDER_EPOCH = 1288834974657L;
    private static final int WAITING = 1, RECEIVED = 2, REFUNDED = 3;
    /** RedStateEnum values. */
    private static final int UNKNOWN = 0, OWN = 1, TAKEN = 2, ALL_TAKEN = 3, EXPIRED = 4, CAN_TAKE = 5;
    private static final int NORMAL = 0, LUCKY = 1, DIRECTIONAL = 2;
    /** The error code whose notice the red packet dialog shows in a single-button dialog. */
    private static final int ERROR_BARRED = 10;
    private static final Gson GSON = new Gson();

    private final BackendServer server;
    private final Map<String, Transfer> transfers = new HashMap<>();
    private final Map<String, RedPacket> reds = new HashMap<>();
    /** Transfer SMS codes by accid#phoneUuid, and the devices whose phone is verified for transfers. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Set<String> verifiedDevices = new HashSet<>();
    private long sequence;

    private static class Transfer {
        String orderNo, from, to, remark;
        long cents, createTime;
        int state = WAITING;
    }

    private static class RedPacket {
        String no, sender, to, remark;
        boolean team;
        int mode, count;
        long cents, createTime;
        boolean refunded;
        Set<String> targets = new HashSet<>();
        List<Long> shares = new ArrayList<>();
        List<Map<String, Object>> claims = new ArrayList<>();
    }

    Transfers(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("transfer/transferToFans", this::sendToOne);
        endpoints.put("transfer/transferToQrCode", this::qrTransfer);
        endpoints.put("u5pay/transfer/transferToFans", this::walletToken);
        endpoints.put("u5pay/transfer/transferToQrCode", this::walletToken);
        endpoints.put("transfer/receiptFansTransfer", this::receipt);
        endpoints.put("u5pay/transfer/receiptFansTransfer", this::receipt);
        endpoints.put("transfer/transferDetail", r -> transferDetail(r, false));
        endpoints.put("u5pay/transfer/transferDetail", r -> transferDetail(r, true));
        endpoints.put("user/shortCode/decodeCollectionQrCode", this::decodeQrCode);
        endpoints.put("user/transfer/checkTransferredPhone", r -> ok(verifiedDevices.contains(device(r))));
        endpoints.put("user/transfer/sendTransferSmsCode", this::sendSmsCode);
        endpoints.put("user/transfer/authTransferredPhone", this::authPhone);
        endpoints.put("redPacket/sendRed", this::sendRed);
        endpoints.put("u5pay/redPacket/sendRed", this::walletToken);
        for (String prefix : new String[]{"", "u5pay/"}) {
            endpoints.put(prefix + "redPacket/prereadRed", this::prereadRed);
            endpoints.put(prefix + "redPacket/receiptOne", r -> claim(r, false));
            endpoints.put(prefix + "redPacket/receiptFromGroup", r -> claim(r, true));
            endpoints.put(prefix + "redPacket/redDetail", this::redDetail);
        }
    }

    // ---- balances ----

    /** Moves money through the wallet (its bill type is the app's AccountTypeEnum code). */
    private void addCents(User user, long cents, int logType, String remark) {
        server.wallets.change(user, cents / 100.0, logType, remark);
    }

    /** A positive amount in yuan with at most two decimals, as cents. */
    private static long cents(Request r) {
        try {
            BigDecimal amount = new BigDecimal(r.require("amount", "请输入金额"));
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount.movePointRight(2).longValueExact();
            }
        } catch (ArithmeticException | NumberFormatException e) {
            // refused below
        }
        throw refused("金额格式不正确");
    }

    /** Takes the amount from the payer after checking the pay password and the balance. */
    private void pay(User payer, Request r, long cents, int logType, String remark) {
        server.wallets.checkPayPassword(payer, r.get("payPassword"));
        addCents(payer, -cents, logType, remark);
    }

    private User user(String accid) {
        User user = server.accounts.byAccid(accid);
        if (user == null) {
            throw refused("用户不存在");
        }
        return user;
    }

    /** A new order number: two letters and a time-ordered id whose bits above 22 hold the time. */
    private String orderNo(String prefix, long time) {
        return prefix + (((time - ORDER_EPOCH) << 22) | (++sequence & 0x3fffff));
    }

    private Map<String, Object> walletToken(Request r) {
        server.accounts.session(r);
        cents(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", Accounts.randomHex(16));
        return ok(data);
    }

    // ---- the transfer phone check ----

    private String device(Request r) {
        return server.accounts.session(r).accid + "#" + r.require("phoneUuid", "设备号为空");
    }

    private Map<String, Object> sendSmsCode(Request r) {
        User user = server.accounts.session(r);
        String code = String.format("%06d", 100000 + RANDOM.nextInt(900000));
        smsCodes.put(device(r), new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        server.sendSms(user.mobile, code);
        return ok(null, "验证码已发送");
    }

    private Map<String, Object> authPhone(Request r) {
        String device = device(r);
        String[] sent = smsCodes.get(device);
        if (sent == null || System.currentTimeMillis() > Long.parseLong(sent[1]) || !sent[0].equals(r.get("smsCode"))) {
            throw refused("验证码错误");
        }
        smsCodes.remove(device);
        verifiedDevices.add(device);
        return ok(true, "验证成功");
    }

    // ---- transfers ----

    private Transfer transfer(User payer, User payee, Request r, int logType) {
        if (payer == payee) {
            throw refused("不能给自己转账");
        }
        long cents = cents(r);
        pay(payer, r, cents, logType, logType == 5 ? "好友转账" : "二维码扫描转账");
        Transfer t = new Transfer();
        t.createTime = System.currentTimeMillis();
        t.orderNo = orderNo("ZZ", t.createTime);
        t.from = payer.accid;
        t.to = payee.accid;
        t.cents = cents;
        t.remark = r.get("remark");
        transfers.put(t.orderNo, t);
        return t;
    }

    /** The transfer message in the chat of payer and payee (CustomAttachmentType.Transfer). */
    private void notice(Transfer t, String from, String to) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", 9);
        data.put("orderId", t.orderNo);
        data.put("amount", t.cents / 100.0);
        data.put("remark", t.remark);
        data.put("state", t.state);
        ImStore.get().deliver(from, to, false, null, GSON.toJson(data));
    }

    private void checkDevice(Request r) {
        if (!verifiedDevices.contains(device(r))) {
            throw refused("请先验证手机号");
        }
    }

    private Map<String, Object> sendToOne(Request r) {
        checkDevice(r);
        return sendToOne(server.accounts.session(r), r);
    }

    /** The payer's transfer to a friend (the test hook BackendServer.sendTransfer makes one for another user). */
    Map<String, Object> sendToOne(User payer, Request r) {
        Transfer t = transfer(payer, user(r.require("accid", "收款人为空")), r, 5);
        notice(t, t.from, t.to);
        return ok(detail(t, false), "转账成功，等待对方确认收款");
    }

    /** A collection QR code carries the payee's public number (syNumber). */
    private User payeeOfCode(Request r) {
        User payee = server.accounts.bySyNumber(r.require("code", "收款码为空"));
        if (payee == null) {
            throw refused("收款码无效");
        }
        return payee;
    }

    private Map<String, Object> decodeQrCode(Request r) {
        server.accounts.session(r);
        User payee = payeeOfCode(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userAccid", payee.accid);
        data.put("nick", payee.nick());
        data.put("avatar", payee.profile.get("avatar"));
        data.put("syNumber", payee.syNumber());
        return ok(data);
    }

    private Map<String, Object> qrTransfer(Request r) {
        checkDevice(r);
        User payer = server.accounts.session(r);
        User payee = payeeOfCode(r);
        Transfer t = transfer(payer, payee, r, 13);
        t.state = RECEIVED;
        addCents(payee, t.cents, 9, "二维码收到转账");
        notice(t, t.from, t.to);
        return ok(detail(t, false), "付款成功");
    }

    /** Gives a transfer still waiting after 24 hours back to the payer. */
    private void expire(Transfer t) {
        if (t.state == WAITING && System.currentTimeMillis() - t.createTime > EXPIRY_MS) {
            t.state = REFUNDED;
            addCents(user(t.from), t.cents, 6, "转账过期退还");
        }
    }

    private Transfer ownTransfer(Request r, User user) {
        Transfer t = transfers.get(r.require("orderId", "订单号为空"));
        if (t == null || !(user.accid.equals(t.from) || user.accid.equals(t.to))) {
            throw refused("转账不存在");
        }
        expire(t);
        return t;
    }

    private Map<String, Object> receipt(Request r) {
        User user = server.accounts.session(r);
        Transfer t = ownTransfer(r, user);
        if (!user.accid.equals(t.to)) {
            throw refused("只有收款人可以确认收款");
        }
        if (t.state != WAITING) {
            throw refused(t.state == RECEIVED ? "已收款" : "转账已过期退回");
        }
        t.state = RECEIVED;
        addCents(user, t.cents, 10, "转账收款");
        notice(t, t.to, t.from);
        return ok(detail(t, false), "已收款");
    }

    private Map<String, Object> transferDetail(Request r, boolean newWallet) {
        User user = server.accounts.session(r);
        return ok(detail(ownTransfer(r, user), newWallet));
    }

    /** TransferDetailBean; the new wallet numbers its states 1, 3, 4. */
    private static Map<String, Object> detail(Transfer t, boolean newWallet) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", t.orderNo);
        data.put("amount", t.cents / 100.0);
        data.put("createTime", t.createTime);
        data.put("orderStatus", newWallet && t.state != WAITING ? t.state + 1 : t.state);
        data.put("remark", t.remark);
        data.put("fromAccid", t.from);
        data.put("toAccid", t.to);
        return data;
    }

    // ---- red packets ----

    private boolean isMember(String teamId, String accid) {
        return ImStore.get().getTeamMember(teamId, accid) != null;
    }

    private Map<String, Object> sendRed(Request r) {
        return send(server.accounts.session(r), r);
    }

    /** The sender's packet from the sending screen's parameters (the test hook BackendServer.sendRedPacket gives them too). */
    Map<String, Object> send(User sender, Request r) {
        RedPacket p = new RedPacket();
        p.sender = sender.accid;
        p.to = r.require("toAccid", "接收方为空");
        p.team = Boolean.parseBoolean(r.get("isGroup"));
        p.remark = r.get("remark");
        p.cents = cents(r);
        try {
            p.mode = Integer.parseInt(r.get("mode"));
            p.count = p.team ? Integer.parseInt(r.get("num")) : 1;
        } catch (NumberFormatException e) {
            throw refused("参数错误");
        }
        if (p.team ? !isMember(p.to, p.sender) : server.accounts.byAccid(p.to) == null || p.to.equals(p.sender)) {
            throw refused("无法向该会话发红包");
        }
        if (p.mode == DIRECTIONAL) {
            for (String accid : r.get("accids").split(",")) {
                if (!accid.trim().isEmpty()) {
                    if (!p.team || !isMember(p.to, accid.trim())) {
                        throw refused("领取人不在群内");
                    }
                    p.targets.add(accid.trim());
                }
            }
            p.count = p.targets.size();
        } else if (p.mode != NORMAL && p.mode != LUCKY) {
            throw refused("红包类型错误");
        }
        if (p.count < 1 || p.count > 100) {
            throw refused("红包个数为1到100个");
        }
        if (p.cents < p.count) {
            throw refused("单个红包金额不能少于0.01元");
        }
        split(p);
        pay(sender, r, p.cents, 3, "发送红包");
        p.createTime = System.currentTimeMillis();
        p.no = orderNo("HB", p.createTime);
        reds.put(p.no, p);
        Map<String, Object> attach = new LinkedHashMap<>();
        attach.put("type", 5);
        attach.put("name", p.remark);
        attach.put("redOrderNo", p.no);
        attach.put("mode", p.mode);
        attach.put("accids", String.join(",", p.targets));
        attach.put("adminAccids", "");
        attach.put("isU5pay", false);
        ImStore.get().deliver(p.sender, p.to, p.team, null, GSON.toJson(attach));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redOrderNo", p.no);
        return ok(data, "发送成功");
    }

    /** Normal and exclusive packets split evenly (the odd cents go to the first shares); lucky ones at random cuts. */
    private static void split(RedPacket p) {
        if (p.mode == LUCKY) {
            TreeSet<Long> cuts = new TreeSet<>();
            while (cuts.size() < p.count - 1) {
                cuts.add(1 + (long) (RANDOM.nextDouble() * (p.cents - 1)));
            }
            long last = 0;
            for (long cut : cuts) {
                p.shares.add(cut - last);
                last = cut;
            }
            p.shares.add(p.cents - last);
            Collections.shuffle(p.shares, RANDOM);
        } else {
            for (int i = 0; i < p.count; i++) {
                p.shares.add(p.cents / p.count + (i < p.cents % p.count ? 1 : 0));
            }
        }
    }

    private RedPacket red(Request r, User user) {
        RedPacket p = reds.get(r.require("redOrderNo", "红包单号为空"));
        if (p == null || !(user.accid.equals(p.sender) || (p.team ? isMember(p.to, user.accid) : user.accid.equals(p.to)))) {
            throw refused("红包不存在");
        }
        if (!p.refunded && System.currentTimeMillis() - p.createTime > EXPIRY_MS) {
            p.refunded = true;
            long left = 0;
            for (long share : p.shares) {
                left += share;
            }
            addCents(user(p.sender), left, 4, "红包退款");
        }
        return p;
    }

    /** Test hook (BackendServer.expireRedPacket): the packet was sent more than 24 hours ago. */
    void age(String redOrderNo) {
        reds.get(redOrderNo).createTime -= EXPIRY_MS + 1000;
    }

    private static int state(RedPacket p, String accid) {
        for (Map<String, Object> claim : p.claims) {
            if (accid.equals(claim.get("accid"))) {
                return TAKEN;
            }
        }
        if (!p.team && accid.equals(p.sender)) {
            return OWN;
        }
        if (p.refunded) {
            return EXPIRED;
        }
        if (p.shares.isEmpty()) {
            return ALL_TAKEN;
        }
        return p.mode == DIRECTIONAL && !p.targets.contains(accid) ? UNKNOWN : CAN_TAKE;
    }

    /** A group member the group has barred from red packets (group/batchSetGagRed) is refused with code 10. */
    private static void barred(RedPacket p, User user) {
        TeamMember member = p.team ? ImStore.get().getTeamMember(p.to, user.accid) : null;
        Map<String, Object> extension = member == null ? null : member.getExtension();
        if (extension != null && Integer.valueOf(1).equals(extension.get("isGagRed"))) {
            throw new BackendServer.Failure(ERROR_BARRED, "你已被禁止领取本群红包");
        }
    }

    private static final String[] STATE_TEXTS = {"无法领取定向红包", "不能领取自己发的红包", "你已领取过该红包", "手慢了，红包派完了", "红包已过期", ""};

    private static Map<String, Object> bean(RedPacket p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redOrderNo", p.no);
        data.put("sendAccid", p.sender);
        data.put("remark", p.remark);
        data.put("mode", p.mode);
        data.put("amount", p.cents / 100.0);
        data.put("surplus", p.shares.size());
        data.put("createTime", String.valueOf(p.createTime));
        return data;
    }

    private Map<String, Object> prereadRed(Request r) {
        User user = server.accounts.session(r);
        RedPacket p = red(r, user);
        barred(p, user);
        int state = state(p, user.accid);
        Map<String, Object> data = bean(p);
        data.put("state", state);
        data.put("desc", STATE_TEXTS[state]);
        return ok(data);
    }

    private Map<String, Object> claim(Request r, boolean team) {
        return claim(server.accounts.session(r), r, team);
    }

    /** The user takes a share (the test hook BackendServer.grabRedPacket takes one for another member too). */
    Map<String, Object> claim(User user, Request r, boolean team) {
        RedPacket p = red(r, user);
        barred(p, user);
        int state = state(p, user.accid);
        if (p.team != team || state != CAN_TAKE) {
            throw refused(p.team != team ? "红包不存在" : STATE_TEXTS[state]);
        }
        long money = p.shares.remove(0);
        long now = System.currentTimeMillis();
        addCents(user, money, 7, "领取红包");
        Map<String, Object> claim = new LinkedHashMap<>();
        claim.put("accid", user.accid);
        claim.put("money", money / 100.0);
        claim.put("surplusTimestamp", now);
        p.claims.add(claim);
        Map<String, Object> data = bean(p);
        data.put("state", TAKEN);
        data.put("money", money / 100.0);
        data.put("surplusTimestamp", now);
        return ok(data, "领取成功");
    }

    /** RedDetailBean with every claim; state 2 (RealRedStateEnum) once expired, else 1. */
    private Map<String, Object> redDetail(Request r) {
        User user = server.accounts.session(r);
        RedPacket p = red(r, user);
        Map<String, Object> data = bean(p);
        data.put("state", p.refunded ? 2 : 1);
        data.put("list", p.claims);
        return ok(data);
    }
}
