// Stand-in for the app's backend (not served): wallets, bills, recharge and withdraw orders, bank cards, the Alipay binding, the pay password.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.RANDOM;
import static server.BackendServer.ok;

/**
 * The money of each user (one balance, "零钱", shared by the old and the new wallet screens), its bill,
 * the orders that move it, bank cards (added through a sign order confirmed by SMS), the Alipay binding,
 * the pay password and the real-name and safety-lock state the wallet screens read.
 * Other parts move money through {@link #change}. Recharges, withdraw orders and refunds reach the user's
 * chat as payment notices from the account {@link #PAY_ACCID}.
 */
class Wallets {
    /** SMS code types (user/sendCode) this part checks. */
    static final int CODE_PAY_PASSWORD = 7, CODE_ALIPAY = 9, CODE_CREATE_WALLET = 12, CODE_SAFETY_LOCK = 15;
    /** Withdraw order states: 0 waiting for review, 1 approved (new wallet: waiting for the wallet SDK), 2/4 failed, 3 paid out. */
    static final int ORDER_PENDING = 0, ORDER_APPROVED = 1;
    /** Log types (the app's AccountTypeEnum). */
    static final int LOG_RECHARGE = 1, LOG_WITHDRAW = 2, LOG_SHOPPING = 8;
    /** Amounts from this on ask for a face check before a bank recharge or a withdraw. */
    static final double FACE_CHECK_AMOUNT = 5000;
    static final double MAX_AMOUNT = 50000;
    /** The IM account that payment notices come from. */
    static final String PAY_ACCID = "pay";
    /** Notice kinds (the app's PayItemTypeEnum) and the wallet's pay type (PayMethodEnum.PAY_Wallet). */
    static final int NOTICE_DEPOSIT = 1, NOTICE_WITHDRAW_APPLY = 2, NOTICE_RED_REFUND = 7, NOTICE_TRANSFER_REFUND = 8,
            NOTICE_WITHDRAW_APPROVED = 12, PAY_WALLET = 4;
    /** Supported banks: name, code, the card number prefixes (BIN) that belong to it. */
    private static final String[][] BANKS = {
            {"中国工商银行", "ICBC", "622202", "621226", "620058"}, {"中国农业银行", "ABC", "622848", "622845", "103"},
            {"中国银行", "BOC", "621661", "456351", "621785"}, {"中国建设银行", "CCB", "621700", "436742", "622700"},
            {"交通银行", "BOCOM", "622262", "622260"}, {"招商银行", "CMB", "622588", "621483", "410062"}};

    private final BackendServer server;
    private final Map<User, Wallet> wallets = new HashMap<>();
    private final Map<Long, Card> cards = new LinkedHashMap<>();
    private final Map<String, Card> signOrders = new HashMap<>();
    private final Map<String, Recharge> recharges = new HashMap<>();
    private final Map<String, Withdraw> withdraws = new LinkedHashMap<>();
    /** Whether the operator runs the sand channel: then users must open a sand account and sign before moving money. */
    boolean sandChannel;
    private long lastCardId;

    private static class Wallet {
        double balance;
        boolean oldOpened, sandOpened, sandSigned;
        String walletId;
        String payPassword;
        String aliNick = "", aliNo = "", aliAuthTarget;
        /** Name and ID card given for verification, until they are bound. */
        String pendingName, pendingIdCard;
        final List<Map<String, Object>> logs = new ArrayList<>();
    }

    private static class Card {
        long id;
        User owner;
        String realName, bankName, bankCode, bankAccount, mobile, code;
        boolean active;
    }

    private static class Recharge {
        User user;
        double money;
        int payType;
        String code;
        /** The shop order a card payment pays, or null for a recharge. */
        String shopOrderNo;
        boolean paid;
    }

    private static class Withdraw {
        String orderNo, token, account;
        User user;
        double amount, balanceAfter;
        int payType, status;
        long applyTime, arrivalTime;
        boolean newWallet;
    }

    Wallets(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> e) {
        e.put("user/walletConfig", r -> ok(walletConfig()));
        e.put("wallet/getBalance", this::balance);
        e.put("u5pay/wallet/getWalletInfo", r -> ok(map("balance", wallet(r).balance, "walletId", nz(wallet(r).walletId))));
        e.put("common/canAliWithdraw", r -> ok(true));
        e.put("common/getRechargeChannel", r -> ok(channels()));
        e.put("recharge/createOrder", this::createRecharge);
        e.put("recharge/confirmPay", this::confirmRecharge);
        e.put("withdraw/applyExtra", this::applyWithdraw);
        e.put("withdraw/pageExtraLog", r -> page(r, withdrawList(r, false)));
        e.put("u5pay/withdraw/createOrder", this::newWalletWithdraw);
        e.put("u5pay/withdraw/genWithdrawToken", this::withdrawToken);
        e.put("u5pay/withdraw/pageExtraLog", r -> page(r, withdrawList(r, true)));
        e.put("wallet/log/list", this::logList);
        e.put("u5pay/wallet/log/list", this::logList);
        e.put("wallet/log/queryDetails", this::details);
        e.put("u5pay/wallet/log/queryDetails", this::details);
        e.put("user/isSettingPayPassword", r -> ok(wallet(r).payPassword != null));
        e.put("user/updatePayPassword", this::updatePayPassword);
        e.put("user/updateSafetyLock", this::updateSafetyLock);
        e.put("bank/bankList", r -> ok(bankList()));
        e.put("bank/pageAccount", this::cardList);
        e.put("bank/save", this::saveCard);
        e.put("bank/sign", this::signCard);
        e.put("bank/delete", this::deleteCard);
        e.put("bank/rechargeHasFaceAuth", r -> ok(faceCheck(r, money(r) >= FACE_CHECK_AMOUNT)));
        e.put("bank/withdrawHasFaceAuth", r -> ok(faceCheck(r, money(r) >= FACE_CHECK_AMOUNT)));
        e.put("bank/hasFaceRealNameAuth", this::hasRealName);
        e.put("bank/genFaceRealNameAuth", this::genRealNameAuth);
        e.put("user/realNameMobileBind", this::realNameBind);
        e.put("bank/ali/pageAccount", r -> ok(map("nickName", wallet(r).aliNick, "aliNo", wallet(r).aliNo)));
        e.put("bank/ali/authInfo", this::aliAuthInfo);
        e.put("bank/ali/edit", this::aliBind);
        e.put("bank/ali/remove", this::aliRemove);
        e.put("bank/createWallet", this::createWallet);
        e.put("bank/createOldWallet", this::createOldWallet);
        e.put("user/sandOpenAccountSms", this::sandSms);
        e.put("bank/createSandWallet", this::createSandWallet);
        e.put("user/sandSign", this::sandSign);
    }

    /**
     * Moves money for another part (transfers, red packets, shop): a positive amount credits, a
     * negative one debits; writes the bill entry of the AccountTypeEnum type. Refuses a debit above
     * the balance. Returns the new balance.
     */
    double change(User user, double amount, int logType, String remark) {
        Wallet w = wallet(user);
        if (w.balance + amount < -0.0001) {
            throw refused("余额不足");
        }
        w.balance = round(w.balance + amount);
        Map<String, Object> log = map("transactionNo", newNo(), "type", logType, "amount", round(amount), "balance", w.balance,
                "remark", remark, "createTime", System.currentTimeMillis());
        w.logs.add(0, log);
        if (logType == 4 || logType == 6) {
            payNotice(user, logType == 4 ? NOTICE_RED_REFUND : NOTICE_TRANSFER_REFUND, amount, PAY_WALLET, "remark", remark);
        }
        return w.balance;
    }

    /** A payment notice (PayAttachment, type 10) of this PayItemTypeEnum kind in the user's chat, with these extra fields. */
    private void payNotice(User user, int notifyType, double amount, int payType, Object... fields) {
        Map<String, Object> notice = map("type", 10, "notifyType", notifyType, "amount", round(amount), "payType", payType,
                "times", String.valueOf(System.currentTimeMillis()));
        notice.putAll(map(fields));
        BackendServer.notice(PAY_ACCID, "支付通知", user.accid, notice);
    }

    /**
     * The shop's payer: a native order paid from the balance (payType 4) after the pay password, as a transfer; the
     * order turns paid. A bank card (payType 3) sends an SMS code, and the order is paid when recharge/confirmPay takes it.
     */
    Map<String, Object> payOrder(User user, Map<String, Object> order, int payType, Request r) {
        if (payType != PAY_WALLET) {
            Recharge payment = new Recharge();
            payment.user = user;
            payment.shopOrderNo = (String) order.get("orderNo");
            return sendCardCode(r, payment, newNo());
        }
        checkPayPassword(user, r.get("password"));
        change(user, -(double) order.get("money"), LOG_SHOPPING, "购买商品");
        server.shop.paid((String) order.get("orderNo"));
        return ok(null, "支付成功");
    }

    /** Checks the pay password of a withdraw, a transfer, a red packet or a shop order. */
    void checkPayPassword(User user, String password) {
        Wallet w = wallet(user);
        if (w.payPassword == null) {
            throw refused("请先设置支付密码");
        }
        if (!w.payPassword.equals(password)) {
            throw refused("支付密码错误");
        }
    }

    /** Test hook (BackendServer.fund): the user has opened the wallet account, set this pay password and recharged this much (bank card, with its notice). */
    void fund(User user, double yuan, String payPassword) {
        wallet(user).oldOpened = true;
        wallet(user).payPassword = payPassword;
        change(user, yuan, LOG_RECHARGE, "充值");
        if (yuan > 0) {
            payNotice(user, NOTICE_DEPOSIT, yuan, 3);
        }
    }

    /** Test hook (BackendServer.balance): the user's balance. */
    double balance(User user) {
        return wallet(user).balance;
    }

    // ---- balance, config, bill

    private Wallet wallet(User user) {
        return wallets.computeIfAbsent(user, u -> new Wallet());
    }

    private Wallet wallet(Request r) {
        return wallet(server.accounts.session(r));
    }

    private Map<String, Object> walletConfig() {
        List<Map<String, Object>> pages = new ArrayList<>();
        pages.add(map("name", "钱包", "type", 3));
        pages.add(map("name", "零钱", "type", 2));
        pages.add(map("name", "靓号", "type", 1));
        pages.add(map("name", "靓号商城", "type", 6));
        return map("userPersonalPageList", pages);
    }

    private Map<String, Object> balance(Request r) {
        Wallet w = wallet(r);
        return ok(map("balance", w.balance, "needOpenAccount", !w.oldOpened, "needSandOpenAccount", sandChannel && !w.sandOpened,
                "needSandSign", sandChannel && !w.sandSigned));
    }

    private List<Map<String, Object>> channels() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("name", "支付宝", "state", 1, "isOpenFee", false, "feeTips", "", "payType", 2, "bankChannel", 0, "isNeedBank", false, "url", ""));
        list.add(map("name", "微信", "state", 1, "isOpenFee", false, "feeTips", "", "payType", 1, "bankChannel", 0, "isNeedBank", false, "url", ""));
        list.add(map("name", "银行卡", "state", 1, "isOpenFee", true, "feeTips", "银行卡充值免手续费，单笔不超过50000元", "payType", 3,
                "bankChannel", 1, "isNeedBank", true, "url", ""));
        list.add(sandChannel
                ? map("name", "杉德支付", "state", 1, "isOpenFee", false, "feeTips", "", "payType", 3, "bankChannel", 5, "isNeedBank", false,
                "url", page("sand/cashier.html", "<h3>杉德收银台</h3><p>请在收银台完成支付。</p>"))
                : map("name", "快捷支付", "state", 1, "isOpenFee", false, "feeTips", "", "payType", 4, "bankChannel", 2, "isNeedBank", true, "url", ""));
        return list;
    }

    private Map<String, Object> logList(Request r) {
        int type = intParam(r, "type", 0);
        Predicate<Map<String, Object>> filter = log -> {
            int t = (Integer) log.get("type");
            double amount = (Double) log.get("amount");
            switch (type) {
                case 1: return amount > 0;
                case 2: return amount < 0;
                case 3: return t == 1 || t == 17;
                case 4: return t == 3 || t == 4 || t == 7;
                case 5: return t == 4 || t == 6 || t == 11 || t == 15 || t == 17 || t == 18;
                case 6: return t == 2 || t == 11;
                default: return true;
            }
        };
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> log : wallet(r).logs) {
            if (filter.test(log)) {
                list.add(log);
            }
        }
        return page(r, list);
    }

    private Map<String, Object> details(Request r) {
        Withdraw order = withdraws.get(r.get("transactionNo"));
        if (order == null || order.user != server.accounts.session(r)) {
            throw refused("记录不存在");
        }
        return ok(map("extractType", order.payType, "amount", order.amount, "extractStatus", order.status, "fee", 0.0,
                "applyTime", order.applyTime, "arrivalTime", order.arrivalTime, "realAmount", order.amount, "bankNo", order.account,
                "outTradeNo", order.orderNo, "changeBalance", order.balanceAfter));
    }

    /** data {list, total, pageNo, pageSize} of the page asked for (pageNo from 1). */
    private static Map<String, Object> page(Request r, List<Map<String, Object>> all) {
        int pageNo = Math.max(1, intParam(r, "pageNo", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        List<Map<String, Object>> list = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        return ok(map("list", list, "total", all.size(), "pageNo", pageNo, "pageSize", pageSize));
    }

    // ---- recharge

    private Map<String, Object> createRecharge(Request r) {
        User user = server.accounts.session(r);
        checkMoneyFlow(user);
        double money = money(r);
        int payType = intParam(r, "payType", 0);
        Recharge order = new Recharge();
        order.user = user;
        order.money = money;
        order.payType = payType;
        String orderId = newNo();
        // In this stub the appid, partnerid, noncestr and sign returned for a WeChat payment are
        // random. WeChat Pay's APP payment expects a prepayid issued by WeChat's order API and a
        // sign computed with the merchant key over these fields, so these parameters carry no
        // valid signature. Such an order also gets no code, so recharge/confirmPay refuses it.
        if (payType == 1) {
            recharges.put(orderId, order);
            // The order a payment app takes; it is paid only when the payment provider confirms it.
            return ok(map("appid", "wx" + Accounts.randomHex(8), "partnerid", "1" + digits(9), "prepayid", "wx" + orderId,
                    "package", "Sign=WXPay", "noncestr", Accounts.randomHex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Accounts.randomHex(16)));
        }
        // The order string here has only out_trade_no, total_amount, subject and a random sign.
        // Alipay's APP payment expects a string that names the app_id and method, carries its
        // order fields in biz_content, and is signed with the merchant's private key. An Alipay
        // order here gets no code either, so recharge/confirmPay refuses it too.
        if (payType == 2) {
            recharges.put(orderId, order);
            return ok("out_trade_no=" + orderId + "&total_amount=" + String.format("%.2f", money) + "&subject=余额充值&sign=" + Accounts.randomHex(16));
        }
        if (payType != 3 && payType != 4) {
            throw refused("不支持的充值方式");
        }
        return sendCardCode(r, order, orderId);
    }

    /** A card payment (a recharge or a shop order) waits for the code sent to the card's bank mobile. */
    private Map<String, Object> sendCardCode(Request r, Recharge order, String orderId) {
        Card card = ownCard(r, order.user);
        order.code = digits(6);
        recharges.put(orderId, order);
        server.sendSms(card.mobile, order.code);
        return ok(orderId, "验证码已发送至银行预留手机");
    }

    private Map<String, Object> confirmRecharge(Request r) {
        User user = server.accounts.session(r);
        Recharge order = recharges.get(r.get("orderId"));
        if (order == null || order.user != user || order.code == null) {
            throw refused("订单不存在");
        }
        if (order.paid) {
            throw refused("订单已支付");
        }
        if (!order.code.equals(r.require("smsCode", "请输入验证码"))) {
            throw refused("验证码错误");
        }
        order.paid = true;
        if (order.shopOrderNo != null) {
            server.shop.paid(order.shopOrderNo);
            return ok(null, "支付成功");
        }
        change(user, order.money, LOG_RECHARGE, "银行卡充值");
        payNotice(user, NOTICE_DEPOSIT, order.money, order.payType);
        return ok(null, "充值成功");
    }

    // ---- withdraw

    private Map<String, Object> applyWithdraw(Request r) {
        User user = server.accounts.session(r);
        Wallet w = wallet(user);
        checkMoneyFlow(user);
        checkSafetyLock(user);
        checkPayPassword(user, r.get("payPassword"));
        double money = money(r);
        int payType = intParam(r, "payType", 0);
        String account;
        if (payType == 3) {
            account = ownCard(r, user).bankAccount;
        } else if (payType == 2) {
            if (w.aliNo.isEmpty()) {
                throw refused("请先绑定支付宝");
            }
            account = w.aliNo;
        } else {
            throw refused("不支持的提现方式");
        }
        Withdraw order = withdraw(user, money, payType, account, false);
        order.status = ORDER_PENDING;
        payNotice(user, NOTICE_WITHDRAW_APPLY, money, payType, "fee", 0.0, "realAmount", money, "receiverAccount", account);
        return ok(map("orderNo", order.orderNo), "提现申请已提交，请等待审核");
    }

    private Map<String, Object> newWalletWithdraw(Request r) {
        User user = server.accounts.session(r);
        if (wallet(user).walletId == null) {
            throw refused("请先开通零钱钱包");
        }
        checkSafetyLock(user);
        Withdraw order = withdraw(user, money(r), 4, wallet(user).walletId, true);
        order.status = ORDER_APPROVED;
        payNotice(user, NOTICE_WITHDRAW_APPROVED, order.amount, PAY_WALLET, "fee", 0.0, "realAmount", order.amount,
                "remark", "零钱提现", "orderNo", order.orderNo);
        return ok(map("state", order.status, "token", order.token, "orderNo", order.orderNo));
    }

    private Withdraw withdraw(User user, double money, int payType, String account, boolean newWallet) {
        Withdraw order = new Withdraw();
        order.orderNo = newNo();
        order.user = user;
        order.amount = money;
        order.payType = payType;
        order.account = account;
        order.newWallet = newWallet;
        order.token = Accounts.randomHex(16);
        order.applyTime = System.currentTimeMillis();
        order.balanceAfter = change(user, -money, LOG_WITHDRAW, "提现");
        // The bill entry of the withdraw carries the order's number, so the bill opens its detail.
        wallet(user).logs.get(0).put("transactionNo", order.orderNo);
        withdraws.put(order.orderNo, order);
        return order;
    }

    private Map<String, Object> withdrawToken(Request r) {
        Withdraw order = withdraws.get(r.get("orderNo"));
        if (order == null || order.user != server.accounts.session(r) || !order.newWallet) {
            throw refused("订单不存在");
        }
        if (order.status != ORDER_APPROVED) {
            throw refused("该提现单无需确认");
        }
        order.token = Accounts.randomHex(16);
        return ok(map("token", order.token));
    }

    private List<Map<String, Object>> withdrawList(Request r, boolean newWallet) {
        User user = server.accounts.session(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Withdraw order : withdraws.values()) {
            if (order.user == user && order.newWallet == newWallet) {
                list.add(0, map("amount", order.amount, "createTime", order.applyTime, "orderNo", order.orderNo, "orderStatus", order.status));
            }
        }
        return list;
    }

    /** Money leaves the wallet only from opened accounts. */
    private void checkMoneyFlow(User user) {
        Wallet w = wallet(user);
        if (!w.oldOpened || sandChannel && (!w.sandOpened || !w.sandSigned)) {
            throw refused("请先开通钱包账户");
        }
    }

    /** The lock stops withdrawals; the timed lock only inside its daily window. */
    private void checkSafetyLock(User user) {
        if (Boolean.TRUE.equals(user.profile.get("isEnableWalletSafetyLock"))) {
            throw refused("钱包已锁定，请先关闭钱包锁");
        }
        if (Boolean.TRUE.equals(user.profile.get("isEnableWalletSafetyLockTime"))) {
            java.time.LocalTime now = java.time.LocalTime.now();
            int start = minutes((String) user.profile.get("lockStartTime")), end = minutes((String) user.profile.get("lockEndTime"));
            int m = now.getHour() * 60 + now.getMinute();
            if (start <= end ? m >= start && m < end : m >= start || m < end) {
                throw refused("当前处于钱包锁定时段");
            }
        }
    }

    private static int minutes(String time) {
        String[] parts = time == null ? new String[0] : time.split(":");
        return parts.length < 2 ? 0 : Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // ---- pay password, safety lock

    private Map<String, Object> updatePayPassword(Request r) {
        User user = server.accounts.session(r);
        String password = r.require("payPassword", "请输入支付密码");
        if (!password.matches("\\d{6}")) {
            throw refused("支付密码须为6位数字");
        }
        server.accounts.checkSmsCode(user.mobile, r.require("code", "请输入验证码"), intParam(r, "type", CODE_PAY_PASSWORD));
        wallet(user).payPassword = password;
        return ok(null, "支付密码设置成功");
    }

    private Map<String, Object> updateSafetyLock(Request r) {
        User user = server.accounts.session(r);
        server.accounts.checkSmsCode(user.mobile, r.require("code", "请输入验证码"), CODE_SAFETY_LOCK);
        user.profile.put("isEnableWalletSafetyLock", Boolean.parseBoolean(r.get("isEnableWalletSafetyLock")));
        user.profile.put("isEnableWalletSafetyLockTime", Boolean.parseBoolean(r.get("isEnableWalletSafetyLockTime")));
        for (String name : new String[]{"lockStartTime", "lockEndTime"}) {
            String time = r.get(name + "String");
            if (!time.matches("\\d{1,2}:\\d{1,2}(:\\d{1,2})?")) {
                throw refused("时间格式错误");
            }
            user.profile.put(name, time.replaceFirst("^(\\d+:\\d+).*", "$1"));
        }
        return ok(user.profile, "设置成功");
    }

    // ---- bank cards

    private List<Map<String, Object>> bankList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] bank : BANKS) {
            String icon = "bank/" + bank[1] + ".png";
            server.putFile(icon, BackendServer.png(bank[0].substring(bank[0].length() - 2), 64, 64, false));
            list.add(map("name", bank[0], "code", bank[1], "icon", icon));
        }
        return list;
    }

    private Map<String, Object> cardList(Request r) {
        User user = server.accounts.session(r);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Card card : cards.values()) {
            if (card.owner == user && card.active) {
                all.add(map("id", card.id, "realName", card.realName, "bankName", card.bankName, "bankAccount", card.bankAccount,
                        "bankCode", card.bankCode));
            }
        }
        int pageNo = Math.max(1, intParam(r, "pageNo", 1)), pageSize = Math.max(1, intParam(r, "pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return ok(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private Map<String, Object> saveCard(Request r) {
        User user = server.accounts.session(r);
        String account = r.require("bankAccount", "请输入银行卡号").replace(" ", "");
        if (!account.matches("\\d{16,19}") || !luhn(account)) {
            throw refused("请检查输入的银行卡号");
        }
        String[] bank = bankOf(account);
        if (bank == null) {
            throw refused("暂不支持该银行卡");
        }
        String mobile = r.require("mobile", "请输入银行预留手机号");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw refused("请检查输入的手机号");
        }
        String realName = r.get("realName").isEmpty() ? (String) user.profile.get("realName") : r.get("realName");
        String idCard = r.get("idCard").isEmpty() ? (String) user.profile.get("idcard") : r.get("idCard");
        if (realName == null || realName.isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            throw refused("请填写持卡人姓名和身份证号");
        }
        for (Card card : cards.values()) {
            if (card.owner == user && card.active && card.bankAccount.equals(account)) {
                throw refused("该银行卡已绑定");
            }
        }
        Card card = new Card();
        card.id = ++lastCardId;
        card.owner = user;
        card.realName = realName;
        card.bankName = bank[0];
        card.bankCode = bank[1];
        card.bankAccount = account;
        card.mobile = mobile;
        card.code = digits(6);
        cards.put(card.id, card);
        String orderNo = newNo();
        signOrders.put(orderNo, card);
        server.sendSms(mobile, card.code);
        return ok(map("orderNo", orderNo), "验证码已发送至银行预留手机");
    }

    private Map<String, Object> signCard(Request r) {
        Card card = signOrders.get(r.get("orderNo"));
        if (card == null || card.owner != server.accounts.session(r)) {
            throw refused("签约订单不存在");
        }
        if (!card.code.equals(r.require("code", "请输入验证码"))) {
            throw refused("验证码错误");
        }
        signOrders.remove(r.get("orderNo"));
        card.active = true;
        return ok(null, "绑定成功");
    }

    private Map<String, Object> deleteCard(Request r) {
        User user = server.accounts.session(r);
        Card card = cards.get((long) intParam(r, "id", -1));
        if (card == null || card.owner != user || !card.active) {
            throw refused("银行卡不存在");
        }
        cards.remove(card.id);
        return ok(null, "删除成功");
    }

    private Card ownCard(Request r, User user) {
        Card card = cards.get((long) intParam(r, "bankId", -1));
        if (card == null || card.owner != user || !card.active) {
            throw refused("请选择银行卡");
        }
        return card;
    }

    private static String[] bankOf(String account) {
        for (String[] bank : BANKS) {
            for (int i = 2; i < bank.length; i++) {
                if (account.startsWith(bank[i])) {
                    return bank;
                }
            }
        }
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    // ---- real name, face checks

    private boolean verified(User user) {
        return Integer.valueOf(3).equals(user.profile.get("identityAuthentication"));
    }

    private Map<String, Object> hasRealName(Request r) {
        User user = server.accounts.session(r);
        String name = (String) user.profile.get("realName");
        boolean known = name != null && !name.isEmpty() && user.profile.get("idcard") != null;
        return ok(map("isNeed", !known, "isRealAuth", known && !verified(user)));
    }

    /** A face check is asked for on a device the user has never logged in from. */
    private Map<String, Object> genRealNameAuth(Request r) {
        User user = server.accounts.session(r);
        Wallet w = wallet(user);
        if (!r.get("realName").isEmpty()) {
            if (!r.get("idCard").matches("\\d{17}[\\dXx]")) {
                throw refused("请输入正确的身份证号");
            }
            w.pendingName = r.get("realName");
            w.pendingIdCard = r.get("idCard");
        }
        return ok(faceCheck(r, !user.devices.contains(r.get("deviceNo"))));
    }

    private Map<String, Object> faceCheck(Request r, boolean needFace) {
        server.accounts.session(r);
        return map("isNeedFace", needFace, "signKey", needFace ? Accounts.randomHex(16) : "");
    }

    private Map<String, Object> realNameBind(Request r) {
        User user = server.accounts.session(r);
        Wallet w = wallet(user);
        String name = r.get("realName").isEmpty() ? (w.pendingName != null ? w.pendingName : (String) user.profile.get("realName")) : r.get("realName");
        String idCard = r.get("idCard").isEmpty() ? (w.pendingIdCard != null ? w.pendingIdCard : (String) user.profile.get("idcard")) : r.get("idCard");
        if (name == null || name.isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            throw refused("请填写真实姓名和身份证号");
        }
        user.profile.put("realName", name);
        user.profile.put("idcard", idCard);
        user.profile.put("identityAuthentication", 3);
        w.pendingName = w.pendingIdCard = null;
        return ok(null, "实名验证成功");
    }

    // ---- Alipay

    /** After the SMS check, the authorisation request the Alipay app signs the user in with. */
    private Map<String, Object> aliAuthInfo(Request r) {
        User user = server.accounts.session(r);
        server.accounts.checkSmsCode(user.mobile, r.require("code", "请输入验证码"), CODE_ALIPAY);
        Wallet w = wallet(user);
        w.aliAuthTarget = newNo();
        // In this stub the app_id and sign of the authorisation string are random. Alipay's SDK
        // authorisation expects an info string signed by the merchant under its own registered
        // app_id.
        return ok("apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&app_id=2021" + digits(12)
                + "&biz_type=openservice&scope=kuaijie&target_id=" + w.aliAuthTarget + "&sign=" + Accounts.randomHex(16));
    }

    /** The auth code the Alipay app returned for the pending authorisation binds the account. */
    private Map<String, Object> aliBind(Request r) {
        User user = server.accounts.session(r);
        Wallet w = wallet(user);
        String authCode = r.require("authCode", "支付宝授权失败");
        if (w.aliAuthTarget == null) {
            throw refused("请先获取支付宝授权");
        }
        w.aliAuthTarget = null;
        // In this stub the auth code is never exchanged with Alipay. The account number is 2088
        // followed by the absolute value of the code's hash modulo 1000000000, so it has at most
        // nine digits after the prefix, and the same code always yields the same number. In
        // Alipay's open platform, by contrast, the auth code is exchanged through the open API for
        // the user's own id.
        w.aliNo = "2088" + Math.abs(authCode.hashCode() % 1000000000L);
        w.aliNick = user.profile.get("realName") != null ? (String) user.profile.get("realName") : user.nick();
        return ok(map("nickName", w.aliNick, "aliNo", w.aliNo), "绑定成功");
    }

    /** Binds an Alipay account as the Alipay app's authorisation does (for a test hook). */
    void bindAlipay(User user) {
        Wallet w = wallet(user);
        w.aliNo = "2088" + digits(9);
        w.aliNick = user.profile.get("realName") != null ? (String) user.profile.get("realName") : user.nick();
    }

    private Map<String, Object> aliRemove(Request r) {
        User user = server.accounts.session(r);
        Wallet w = wallet(user);
        if (w.aliNo.isEmpty()) {
            throw refused("未绑定支付宝");
        }
        server.accounts.checkSmsCode(user.mobile, r.require("code", "请输入验证码"), CODE_ALIPAY);
        w.aliNo = "";
        w.aliNick = "";
        return ok(null, "解绑成功");
    }

    // ---- opening the wallets

    private Map<String, Object> createWallet(Request r) {
        User user = server.accounts.session(r);
        Wallet w = wallet(user);
        String mobile = r.require("mobile", "请输入注册手机号");
        server.accounts.checkSmsCode(mobile, r.require("code", "请输入验证码"), CODE_CREATE_WALLET);
        if (!r.require("idCardNo", "请输入身份证号").matches("\\d{17}[\\dXx]")) {
            throw refused("请输入正确的身份证号");
        }
        if (!r.get("profession").matches("[A-G]")) {
            throw refused("请选择职业");
        }
        if (w.walletId == null) {
            w.walletId = "W" + digits(12);
        }
        user.profile.putIfAbsent("realName", r.require("name", "请输入姓名"));
        return ok(map("walletId", w.walletId, "secretKey", Accounts.randomHex(16)), "开通成功");
    }

    private Map<String, Object> createOldWallet(Request r) {
        User user = server.accounts.session(r);
        if (!r.require("mobile", "请输入注册手机号").matches("1[3-9]\\d{9}")) {
            throw refused("请检查输入的手机号");
        }
        if (!r.get("realName").isEmpty()) {
            if (!r.get("idCard").matches("\\d{17}[\\dXx]")) {
                throw refused("请输入正确的身份证号");
            }
            user.profile.put("realName", r.get("realName"));
            user.profile.put("idcard", r.get("idCard"));
        } else if (user.profile.get("realName") == null) {
            throw refused("请填写真实姓名和身份证号");
        }
        wallet(user).oldOpened = true;
        return ok(null, "开通钱包账户成功");
    }

    private final Map<String, String> sandCodes = new HashMap<>();

    private Map<String, Object> sandSms(Request r) {
        server.accounts.session(r);
        String mobile = r.require("mobile", "请输入手机号");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw refused("请检查输入的手机号");
        }
        String code = digits(6);
        sandCodes.put(mobile, code);
        server.sendSms(mobile, code);
        return ok(null, "验证码已发送");
    }

    private Map<String, Object> createSandWallet(Request r) {
        User user = server.accounts.session(r);
        String mobile = r.require("mobile", "请输入手机号");
        String code = sandCodes.get(mobile);
        if (code == null || !code.equals(r.require("smsCode", "请输入手机验证码"))) {
            throw refused("验证码错误");
        }
        sandCodes.remove(mobile);
        // A user whose real name is known leaves the name and ID empty (the form hides them).
        String name = r.get("realName").isEmpty() ? (String) user.profile.get("realName") : r.get("realName");
        String idCard = r.get("idCard").isEmpty() ? (String) user.profile.get("idcard") : r.get("idCard");
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]") || name == null || name.isEmpty()) {
            throw refused("请填写真实姓名和身份证号");
        }
        wallet(user).sandOpened = true;
        return ok(page("sand/account.html", "<h3>杉德钱包</h3><p>账户已开通。</p>"));
    }

    /** Asking for the agreement page is the user's consent: the wallet counts as signed. */
    private Map<String, Object> sandSign(Request r) {
        wallet(r).sandSigned = true;
        return ok(page("sand/sign.html", "<h3>杉德支付协议</h3><p>您已签署支付协议。</p>"));
    }

    // ---- helpers

    /** Serves a small HTML page and returns its full address. */
    private String page(String path, String html) {
        server.putFile(path, ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return server.baseUrl() + "file/" + path;
    }

    private static double money(Request r) {
        String text = r.require("money", "请输入金额");
        if (!text.matches("\\d{1,10}(\\.\\d{1,2})?")) {
            throw refused("金额格式错误");
        }
        double money = Double.parseDouble(text);
        if (money <= 0 || money > MAX_AMOUNT) {
            throw refused("金额须大于0且不超过" + (int) MAX_AMOUNT + "元");
        }
        return money;
    }

    private static int intParam(Request r, String name, int empty) {
        try {
            return r.get(name).isEmpty() ? empty : Integer.parseInt(r.get(name));
        } catch (NumberFormatException e) {
            throw refused("参数错误: " + name);
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String newNo() {
        return System.currentTimeMillis() + digits(6);
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** Whether the user has a withdraw order not yet reviewed. */
    boolean hasPendingWithdraw(User user) {
        return withdraws.values().stream().anyMatch(w -> w.user == user && w.status == ORDER_PENDING);
    }

    /** Whether the user has bound a bank card. */
    boolean hasCard(User user) {
        return cards.values().stream().anyMatch(c -> c.owner == user && c.active);
    }

    /** bank/edit: the user's bound card with this number; state 1 makes it the default, first in the card list. */
    Map<String, Object> editCard(Request r) {
        User user = server.accounts.session(r);
        String account = r.require("bankAccount", "请选择银行卡").replace(" ", "");
        Card card = cards.values().stream().filter(c -> c.owner == user && c.active && c.bankAccount.equals(account)).findFirst()
                .orElseThrow(() -> refused("银行卡不存在"));
        if (!r.get("bankName").isEmpty() && !r.get("bankName").equals(card.bankName)) {
            throw refused("银行卡与所属银行不符");
        }
        if ("1".equals(r.get("state"))) {
            Map<Long, Card> rest = new LinkedHashMap<>(cards);
            cards.clear();
            cards.put(card.id, card);
            cards.putAll(rest);
        }
        return ok(null, "修改成功");
    }
}
