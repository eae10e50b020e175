// Stand-in for the app's backend (not served): the shop: web page addresses and pages, goods, orders, coupons, nice-number codes.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.netease.nimlib.sdk.ImStore;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;

/**
 * The shop. Goods are the operator's catalogue; an order starts unpaid (0), is paid (2) only through
 * {@link #paid}, which the wallet part calls once it has taken the money, and can be cancelled (9) while unpaid.
 * Paying an order of a nice-number goods item issues an exchange code of its level. Each new state of an order reaches
 * its buyer as a shop order notice from the customer-service account.
 */
class Shop {
    static final int UNPAID = 0, TO_SHIP = 2, TO_RECEIVE = 7, DONE = 8, CANCELLED = 9;
    /** Pays an order from the wallet (payType 3 bank card, 4 balance): the wallet part's payOrder. */
    interface Payer {
        Map<String, Object> pay(User user, Map<String, Object> order, int payType, Request r);
    }

    private final BackendServer server;
    private final String[][] categories = {{"1", "数码"}, {"2", "生活"}, {"3", "靓号"}};
    private final Map<Long, Map<String, Object>> goods = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<Long, User> orderUsers = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> codes = new HashMap<>();
    Payer payer;
    private long lastId = 100;

    Shop(BackendServer server) {
        this.server = server;
        goods(1, "蓝牙耳机", "99.00", "降噪，续航二十小时", 0);
        goods(1, "充电宝", "59.00", "一万毫安，双口快充", 0);
        goods(2, "保温杯", "39.90", "不锈钢，保温十二小时", 0);
        goods(2, "雨伞", "25.00", "晴雨两用，自动开合", 0);
        goods(3, "三级靓号兑换码", "88.00", "可兑换三级靓号", 3);
        goods(3, "五级靓号兑换码", "288.00", "可兑换五级靓号", 5);
        page("shop", "商城", goodsLinks() + "<p><a href=\"/to-customer-service\">联系客服</a></p>");
        page("nicenumber", "靓号专区", "<p>靓号兑换码在商城的“靓号”分类中购买，兑换码可在“卡券”中查看和兑换。</p><p><a href=\"/close\">关闭</a></p>");
        page("explain", "账号申诉", "<p>账号被冻结或无法登录时，请联系客服提交申诉，客服会在一个工作日内处理。</p>"
                + "<p><a href=\"/to-customer-service\">联系客服</a></p><p><a href=\"/close\">关闭</a></p>");
        page("service", "客服中心", "<p>常见问题：订单、退款、靓号兑换。</p><p><a href=\"/to-customer-service\">在线客服</a></p><p><a href=\"/close\">关闭</a></p>");
        page("order", "订单详情", "<p>订单详情与物流信息。</p><p><a href=\"/to-customer-service\">联系客服</a></p>");
        page("draw", "抽奖", "<p>每笔订单可抽奖一次，抽奖暂未开放。</p><p><a href=\"/close\">关闭</a></p>");
    }

    private void goods(int category, String name, String price, String brief, int level) {
        long id = goods.size() + 1;
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("goodsSn", String.format("G%05d", id));
        g.put("name", name);
        g.put("picUrl", "shop/goods" + id + ".png");
        g.put("brief", brief);
        g.put("retailPrice", price);
        g.put("categoryId", category);
        g.put("sellCount", 0);
        g.put("level", level);
        server.putFile("shop/goods" + id + ".png", BackendServer.png(name, 320, 320, false));
        goods.put(id, g);
        page("goods" + id, name, "<p>" + brief + "</p><p>¥" + price + "</p><p><a href=\"/to-customer-service?good_id=" + id + "\">咨询客服</a></p>");
    }

    private String goodsLinks() {
        StringBuilder html = new StringBuilder("<ul>");
        for (Map<String, Object> g : goods.values()) {
            html.append("<li><a href=\"goods").append(g.get("id")).append(".html\">").append(g.get("name")).append("</a> ¥").append(g.get("retailPrice")).append("</li>");
        }
        return html.append("</ul>").toString();
    }

    private void page(String name, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        server.putFile("page/" + name + ".html", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private String pageUrl(String name) {
        return server.baseUrl() + "file/page/" + name + ".html";
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/shopUrl", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopUrl", pageUrl("shop"));
            data.put("token", r.token == null ? "" : r.token);
            server.accounts.session(r);
            return ok(data);
        });
        endpoints.put("user/niceNumberUrl", r -> {
            server.accounts.session(r);
            return ok(Map.of("shopUrl", pageUrl("nicenumber")));
        });
        endpoints.put("user/explainUrl", r -> ok(Map.of("appealUrl", pageUrl("explain"))));
        endpoints.put("user/customerServiceUrl", r -> ok(pageUrl("service")));
        endpoints.put("user/luckyDrawInfo", r -> {
            server.accounts.session(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isEnableLuckyDraw", false);
            data.put("isOpenEntrance", true);
            data.put("luckyDrawMessage", "购买商品或靓号兑换码即可参加抽奖，抽奖暂未开放。");
            data.put("luckyDrawUrl", "");
            return ok(data);
        });
        endpoints.put("user/shopInfo", this::shopInfo);
        endpoints.put("user/goodsInfo", r -> ok(goodsInfo(goodsById(r.get("goodsId")))));
        endpoints.put("shop/categories", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : categories) {
                list.add(Map.of("id", Integer.parseInt(c[0]), "name", c[1]));
            }
            return ok(list);
        });
        endpoints.put("shop/goodsList", this::goodsList);
        endpoints.put("shop/orderCreate", this::orderCreate);
        endpoints.put("shop/orderList", r -> {
            User user = server.accounts.session(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> order : orders.values()) {
                if (orderUsers.get(order.get("id")) == user) {
                    mine.add(0, order);
                }
            }
            return page(r, mine, o -> o);
        });
        endpoints.put("shop/orderDetail", r -> ok(order(r)));
        endpoints.put("shop/orderCancel", r -> {
            Map<String, Object> order = order(r);
            if ((int) order.get("state") != UNPAID) {
                throw refused("订单已付款，不能取消");
            }
            order.put("state", CANCELLED);
            notice(order, "已取消");
            return ok(null, "订单已取消");
        });
        endpoints.put("shop/orderPay", this::orderPay);
        endpoints.put("user/couponList", r -> {
            User user = server.accounts.session(r);
            List<Map<String, Object>> list = filtered(coupons(user), "status", r.get("status"));
            return page(r, list, c -> c);
        });
        endpoints.put("user/niceNumberCodes", r -> {
            User user = server.accounts.session(r);
            return page(r, filtered(codes.computeIfAbsent(user.accid, k -> new ArrayList<>()), "state", r.get("state")), c -> c);
        });
        endpoints.put("user/fans/giveCardCoupon", this::give);
    }

    /** Called by the wallet part once it has taken the order's money: the order is to be shipped. */
    void paid(String orderNo) {
        for (Map<String, Object> order : orders.values()) {
            if (order.get("orderNo").equals(orderNo) && (int) order.get("state") == UNPAID) {
                order.put("state", TO_SHIP);
                notice(order, "待发货");
                Map<String, Object> g = goods.get((Long) order.get("goodsId"));
                g.put("sellCount", (int) g.get("sellCount") + 1);
                int level = (int) g.get("level");
                if (level > 0) {
                    issueCode(orderUsers.get(order.get("id")).accid, level);
                }
            }
        }
    }

    Map<String, Object> issueCode(String accid, int level) {
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("id", ++lastId);
        code.put("level", level);
        code.put("state", 0);
        code.put("code", Accounts.randomHex(6).toUpperCase());
        code.put("exchangeMobile", "");
        code.put("expireTime", String.valueOf(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        code.put("createTime", now());
        code.put("updateTime", now());
        code.put("niceNumbers", "");
        code.put("remark", level + "级靓号兑换码");
        codes.computeIfAbsent(accid, k -> new ArrayList<>()).add(code);
        return code;
    }

    /** A new user's coupons: one welcome coupon, issued once. */
    private List<Map<String, Object>> coupons(User user) {
        return coupons.computeIfAbsent(user.accid, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", ++lastId);
            c.put("name", "新人优惠券");
            c.put("desc", "满50元可用");
            c.put("discount", 10.0);
            c.put("min", 50.0);
            c.put("status", 0);
            c.put("startTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            c.put("endTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
            list.add(c);
            return list;
        });
    }

    /** Gives an unused coupon (type 1) or nice-number code (type 2) to a friend: it moves to the receiver's list. */
    private Map<String, Object> give(Request r) {
        User user = server.accounts.session(r);
        User receiver = server.accounts.byAccid(r.require("accid", "请选择好友"));
        if (receiver == null || receiver == user) {
            throw refused("接收人不存在");
        }
        boolean coupon = "1".equals(r.get("type"));
        List<Map<String, Object>> mine = coupon ? coupons(user) : codes.computeIfAbsent(user.accid, k -> new ArrayList<>());
        String key = coupon ? "status" : "state";
        for (Map<String, Object> item : mine) {
            if (String.valueOf(item.get("id")).equals(r.get("id")) && (int) item.get(key) == 0) {
                mine.remove(item);
                (coupon ? coupons(receiver) : codes.computeIfAbsent(receiver.accid, k -> new ArrayList<>())).add(item);
                return ok(item, "赠送成功");
            }
        }
        throw refused(coupon ? "优惠券不可赠送" : "兑换码不可赠送");
    }

    private static List<Map<String, Object>> filtered(List<Map<String, Object>> list, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list) {
            if (value.isEmpty() || String.valueOf(item.get(key)).equals(value)) {
                out.add(item);
            }
        }
        return out;
    }

    /** A page of the list: data {list, total, pageNo, pageSize}; pageNo (or pageNum) counts from 1. */
    private static Map<String, Object> page(Request r, List<Map<String, Object>> all, Function<Map<String, Object>, Object> shape) {
        int pageNo = Math.max(1, intOr(r.get(r.params.containsKey("pageNum") ? "pageNum" : "pageNo"), 1));
        int pageSize = Math.max(1, intOr(r.get("pageSize"), 10));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(shape.apply(all.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", all.size());
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        return ok(data);
    }

    private static int intOr(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Map<String, Object> goodsById(String id) {
        Map<String, Object> g = goods.get((long) intOr(id, -1));
        if (g == null) {
            throw refused("商品不存在");
        }
        return g;
    }

    private Map<String, Object> goodsInfo(Map<String, Object> g) {
        Map<String, Object> info = new LinkedHashMap<>(g);
        info.put("id", String.valueOf(g.get("id")));
        info.put("detailUrl", pageUrl("goods" + g.get("id")));
        return info;
    }

    private Map<String, Object> goodsList(Request r) {
        int category = intOr(r.get("commodityId"), 0);
        String keyword = r.get("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : goods.values()) {
            if ((category == 0 || (int) g.get("categoryId") == category) && ((String) g.get("name")).contains(keyword)) {
                found.add(g);
            }
        }
        return page(r, found, g -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", g.get("id"));
            c.put("name", g.get("name"));
            c.put("price", Double.parseDouble((String) g.get("retailPrice")));
            c.put("sellCount", g.get("sellCount"));
            c.put("image6", g.get("picUrl"));
            c.put("brief", g.get("brief"));
            return c;
        });
    }

    private Map<String, Object> shopInfo(Request r) {
        User user = server.accounts.session(r);
        int[] counts = new int[10];
        for (Map<String, Object> order : orders.values()) {
            if (orderUsers.get(order.get("id")) == user) {
                counts[(int) order.get("state")]++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unpaid", counts[UNPAID]);
        data.put("unship", counts[TO_SHIP]);
        data.put("unrecv", counts[TO_RECEIVE]);
        data.put("uncomment", counts[DONE]);
        for (String url : new String[]{"allOrderUrl", "unpaidUrl", "unshipUrl", "unrecvUrl", "uncommentUrl", "goodsCollectionUrl", "shoppingCartUrl", "couponUrl"}) {
            data.put(url, pageUrl("shop"));
        }
        data.put("receivingAddress", "");
        return ok(data);
    }

    private Map<String, Object> orderCreate(Request r) {
        User user = server.accounts.session(r);
        Map<String, Object> g = goodsById(r.get("goodsId"));
        long id = ++lastId;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.put("state", UNPAID);
        order.put("money", Double.parseDouble((String) g.get("retailPrice")));
        order.put("createTime", now());
        order.put("goodsId", g.get("id"));
        order.put("addressName", user.nick());
        order.put("addressPhone", user.mobile);
        order.put("address", r.get("address"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("goodsName", g.get("name"));
        item.put("price", order.get("money"));
        item.put("skuImg", g.get("picUrl"));
        order.put("goodsList", List.of(item));
        orders.put(id, order);
        orderUsers.put(id, user);
        notice(order, "待付款");
        return ok(order, "下单成功");
    }

    /** The customer-service account tells the buyer an order's new state: a shop order notice (type 17) in their chat. */
    private void notice(Map<String, Object> order, String state) {
        Map<String, Object> g = goods.get((Long) order.get("goodsId"));
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("type", 17);
        n.put("content", g.get("name"));
        n.put("image", g.get("picUrl"));
        n.put("detailUrl", pageUrl("order") + "?orderId=" + order.get("id"));
        n.put("orderStatusDesc", state);
        n.put("time", now());
        n.put("isLuckyDraw", false);
        n.put("luckyDrawUrl", "");
        n.put("reason", "");
        ImStore.get().deliver(server.accounts.service().accid, orderUsers.get(order.get("id")).accid, false, "[商城订单通知]",
                new com.google.gson.Gson().toJson(n));
    }

    /** The signed-in user's order by orderId (or orderNo). */
    private Map<String, Object> order(Request r) {
        User user = server.accounts.session(r);
        for (Map<String, Object> order : orders.values()) {
            if ((String.valueOf(order.get("id")).equals(r.get("orderId")) || order.get("orderNo").equals(r.get("orderNo")))
                    && orderUsers.get(order.get("id")) == user) {
                return order;
            }
        }
        throw refused("订单不存在");
    }

    /**
     * payType 2 (Alipay): the reply's data is the order string for the Alipay client, and the order stays unpaid
     * until the payment is confirmed; 3 (bank card) and 4 (balance, with the pay password) go to the wallet part.
     */
    private Map<String, Object> orderPay(Request r) {
        User user = server.accounts.session(r);
        Map<String, Object> order = order(r);
        if ((int) order.get("state") != UNPAID) {
            throw refused("订单不是待付款状态");
        }
        int payType = intOr(r.get("payType"), 0);
        if (payType == 2) {
            // The reply carries only out_trade_no, total_amount and subject, unsigned and at the
            // top level. A real Alipay app-pay order string also carries app_id, method and a
            // sign, with these three fields inside biz_content, so the Alipay client cannot
            // complete a payment from this one.
            return ok("out_trade_no=" + order.get("orderNo") + "&total_amount=" + order.get("money") + "&subject=" + ((List<?>) order.get("goodsList")).size() + "件商品");
        }
        if (payType != 3 && payType != 4) {
            throw refused("不支持的支付方式");
        }
        return payer.pay(user, order, payType, r);
    }
}
