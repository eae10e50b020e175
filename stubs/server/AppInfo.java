// Stand-in for the app's backend (not served): app info pages, custom emoji, feedback and reports, PC login codes, and account odds and ends.
package server;

import com.netease.nimlib.sdk.ImStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;
import static server.Wallets.map;

/** The user endpoints that no screen calls yet (UserCloudApi), and bank/edit and bank/hasFaceAuth. */
class AppInfo {
    /** The latest Android build the operator published. */
    static final int VERSION_CODE = 1;
    static final String VERSION_NAME = "1.0";
    /** Points a user earns for each invited friend who binds a bank card. */
    static final int POINTS_PER_CARD = 10;
    private static final int MAX_EMOJI = 300;
    private static final long PC_CODE_LIFETIME_MS = 2 * 60 * 1000;
    private static final String[][] COUNTRIES = {{"1", "中国", "+86"}, {"2", "中国香港", "+852"}, {"3", "中国澳门", "+853"},
            {"4", "中国台湾", "+886"}, {"5", "新加坡", "+65"}, {"6", "马来西亚", "+60"}};
    private static final Map<String, String> CONFIG = Map.of(
            "gywm", "<h3>关于我们</h3><p>一款聊天、群组与钱包的社交应用。</p>",
            "freeze", "<h3>账户冻结说明</h3><p>账户存在风险时会被冻结，冻结期间不能登录和收付款，请联系客服解冻。</p>");

    private final BackendServer server;
    private Map<String, Endpoint> endpoints;
    private final Map<User, List<Map<String, Object>>> emoji = new HashMap<>();
    /** Feedback and reports as submitted: the user's mobile, the kind and the text. */
    final List<String[]> submitted = new ArrayList<>();
    /** PC login codes waiting for the PC: code -> user and expiry. */
    private final Map<String, Object[]> pcCodes = new HashMap<>();
    private long lastId;

    AppInfo(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        this.endpoints = endpoints;
        endpoints.put("user/collect/browPage", r -> ok(Topics.page(emoji(r), r)));
        endpoints.put("user/collect/saveBrow", r -> {
            String image = r.require("image", "请选择表情图片");
            if (emoji(r).stream().anyMatch(e -> e.get("image").equals(image))) {
                throw refused("已添加过该表情");
            }
            if (emoji(r).size() >= MAX_EMOJI) {
                throw refused("表情已达上限" + MAX_EMOJI + "个");
            }
            emoji(r).add(0, map("id", ++lastId, "image", image, "createTime", Topics.now()));
            return ok(null, "添加成功");
        });
        endpoints.put("user/collect/removeBrow", r -> {
            List<String> ids = List.of(r.require("browIds", "请选择表情").split(","));
            if (!emoji(r).removeIf(e -> ids.contains(String.valueOf(e.get("id"))))) {
                throw refused("表情不存在");
            }
            return ok(null, "删除成功");
        });
        endpoints.put("user/feedback", r -> submit(r, "feedback", r.require("content", "请输入反馈内容")));
        endpoints.put("user/report", this::report);
        endpoints.put("user/appVersion", r -> {
            if (!"0".equals(r.get("type"))) {
                throw refused("不支持的平台");
            }
            return ok(map("versionCode", VERSION_CODE, "versionName", VERSION_NAME, "isForce", false, "content", "当前最新版本", "url", ""));
        });
        endpoints.put("user/configure/get", r -> {
            String content = CONFIG.get(r.get("name"));
            if (content == null) {
                throw refused("配置不存在");
            }
            return ok(map("name", r.get("name"), "content", content));
        });
        endpoints.put("user/freezeExplain", r -> ok(map("content", CONFIG.get("freeze"))));
        endpoints.put("user/zcxy", r -> endpoints.get("user/content/get").handle(new Request(Map.of("id", "9"), null)));
        endpoints.put("user/region/getAllCountry", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : COUNTRIES) {
                list.add(map("id", c[0], "name", c[1], "code", c[2]));
            }
            return ok(list);
        });
        endpoints.put("user/pcLoginCode", this::pcLoginCode);
        endpoints.put("user/bindCardInviteInfo", r -> {
            List<User> invited = invited(server.accounts.session(r));
            long bound = invited.stream().filter(server.wallets::hasCard).count();
            return ok(map("inviteNum", invited.size(), "bindCardNum", bound, "integral", POINTS_PER_CARD, "totalIntegral", bound * POINTS_PER_CARD));
        });
        endpoints.put("user/bindCardInviteList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User user : invited(server.accounts.session(r))) {
                rows.add(map("nick", user.nick(), "avatar", user.profile.get("avatar"), "syNumber", user.syNumber(),
                        "isBindCard", server.wallets.hasCard(user)));
            }
            Map<String, String> paging = new HashMap<>(Map.of("pageNo", r.get("pageNumber"), "pageSize", r.get("pageSize")));
            return ok(Topics.page(rows, new Request(paging, null)));
        });
        endpoints.put("user/basicInfo", r -> {
            User user = server.accounts.session(r);
            double longitude = coordinate(r, "longitude", 180), latitude = coordinate(r, "latitude", 90);
            user.profile.put("longitude", longitude);
            user.profile.put("latitude", latitude);
            return ok(null);
        });
        endpoints.put("user/home", r -> {
            User user = server.accounts.session(r);
            Map<String, Object> home = new java.util.LinkedHashMap<>(user.profile);
            home.put("groupNum", server.groups.listOf(user).size());
            return ok(home);
        });
        endpoints.put("user/updateMobile", this::updateMobile);
        endpoints.put("user/aliCode", r -> endpoints.get("user/sendCode").handle(new Request(
                Map.of("mobile", server.accounts.session(r).mobile, "type", String.valueOf(Wallets.CODE_ALIPAY)), null)));
        endpoints.put("bank/edit", server.wallets::editCard);
        endpoints.put("bank/hasFaceAuth", r -> {
            boolean need = !Integer.valueOf(3).equals(server.accounts.session(r).profile.get("identityAuthentication"));
            return ok(map("isNeedFace", need, "signKey", need ? Accounts.randomHex(16) : ""));
        });
    }

    private List<Map<String, Object>> emoji(Request r) {
        return emoji.computeIfAbsent(server.accounts.session(r), k -> new ArrayList<>());
    }

    /** Keeps a submission; its images must be files uploaded here. */
    private Map<String, Object> submit(Request r, String kind, String text) {
        User user = server.accounts.session(r);
        for (String image : r.get("images").split(",")) {
            if (!image.isEmpty() && !server.hasFile(image)) {
                throw refused("图片不存在");
            }
        }
        submitted.add(new String[]{user.mobile, kind, text});
        return ok(null, "提交成功");
    }

    /** A report of a user (type 1) or a group (type 2) by IM id. */
    private Map<String, Object> report(Request r) {
        String target = r.require("businessNimId", "缺少举报对象");
        boolean exists = "2".equals(r.get("type")) ? ImStore.get().getTeam(target) != null : server.accounts.byAccid(target) != null;
        if (!exists) {
            throw refused("举报对象不存在");
        }
        return submit(r, "report", target + ":" + r.require("reason", "请选择举报原因") + ":" + r.get("content"));
    }

    /** A code the PC shows as a QR code, for a phone this account has logged in from. */
    private Map<String, Object> pcLoginCode(Request r) {
        User user = server.accounts.session(r);
        if (!user.devices.contains(r.get("phoneUuid"))) {
            throw refused("请在已登录的设备上操作");
        }
        pcCodes.values().removeIf(v -> v[0] == user || (long) v[1] < System.currentTimeMillis());
        String code = Accounts.randomHex(12);
        long expires = System.currentTimeMillis() + PC_CODE_LIFETIME_MS;
        pcCodes.put(code, new Object[]{user, expires});
        return ok(map("code", code, "expireTime", expires, "deviceModel", r.get("deviceModel")));
    }

    /** The users who bound this user's number as their referral code. */
    private List<User> invited(User user) {
        List<User> list = new ArrayList<>();
        for (User other : server.accounts.all()) {
            if (user.syNumber().equals(other.profile.get("bgtNo"))) {
                list.add(other);
            }
        }
        return list;
    }

    private static double coordinate(Request r, String name, double limit) {
        try {
            double value = Double.parseDouble(r.get(name));
            if (Math.abs(value) <= limit) {
                return value;
            }
        } catch (NumberFormatException ignored) {
        }
        throw refused("定位信息无效");
    }

    /** Binds another mobile with the SMS code (USER_CODE type 14) sent to it. */
    private Map<String, Object> updateMobile(Request r) {
        User user = server.accounts.session(r);
        String mobile = r.require("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw refused("手机号格式不正确");
        }
        if (server.accounts.byAccount(mobile) != null) {
            throw refused("该手机号已被使用");
        }
        server.accounts.checkSmsCode(mobile, r.require("code", "请输入验证码"), Profile.CODE_NEW_PHONE);
        user.mobile = mobile;
        user.profile.put("mobile", mobile);
        return ok(user.profile, "绑定成功");
    }
}
