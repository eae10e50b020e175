// Stand-in for the app's backend (not served): customer-service queues, contacts matching, group lists and logs, screenshot notices.
package server;

import com.netease.nimlib.sdk.ImStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;
import static server.Wallets.map;

/** The friend-side lookups that no screen calls yet (user/fans/*), and group/list and group/logWrite. */
class Support {
    /** The service queues: the questions each answers. */
    private static final Map<String, String[][]> PROBLEMS = new LinkedHashMap<>();

    static {
        PROBLEMS.put("wallet", new String[][]{{"充值未到账怎么办？", "请在账单中查看订单状态，未到账的订单会在24小时内退回。"},
                {"提现多久到账？", "提现审核通过后1-3个工作日到账。"}});
        PROBLEMS.put("account", new String[][]{{"忘记密码怎么办？", "在登录页点击“忘记密码”，用手机验证码重置。"}});
    }

    private final BackendServer server;
    /** Who waits in each service queue, in order. */
    private final Map<String, Set<String>> queues = new HashMap<>();
    /** The events written to each group's log. */
    private final Map<String, List<Map<String, Object>>> groupLogs = new HashMap<>();
    /** The last message each user sent to each session (type#receiverId). */
    private final Map<User, Map<String, String>> history = new HashMap<>();

    Support(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/fans/customerAllProblem", r -> {
            server.accounts.session(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] qa : queue(r)) {
                list.add(map("id", list.size() + 1, "problem", qa[0], "answer", qa[1]));
            }
            return ok(map("queue", r.get("queue"), "list", list));
        });
        // Lines the user up (once) and answers how many wait before them.
        endpoints.put("user/fans/customerLineUpNum", r -> {
            String accid = server.accounts.session(r).accid;
            queue(r);
            List<String> waiting = new ArrayList<>(queues.computeIfAbsent(r.get("queue"), k -> new LinkedHashSet<>()));
            if (!waiting.contains(accid)) {
                queues.get(r.get("queue")).add(accid);
                waiting.add(accid);
            }
            return ok(waiting.indexOf(accid));
        });
        endpoints.put("user/fans/customerAutoReply", r -> {
            server.accounts.session(r);
            User agent = server.fans.user(r.require("kefuUserId", "客服不存在"));
            return ok(map("kefuUserId", agent.accid, "nick", agent.nick(), "content", "您好，我是客服" + agent.nick() + "，请问有什么可以帮您？您前面还有"
                    + queues.getOrDefault(r.get("queue"), new LinkedHashSet<>()).size() + "人在排队。"));
        });
        endpoints.put("user/fans/uploadContacts", this::uploadContacts);
        endpoints.put("user/fans/getByIdAndTid", this::byIdAndTid);
        endpoints.put("user/fans/hasWaitWithdrawOrder", r -> ok(server.wallets.hasPendingWithdraw(server.accounts.session(r))));
        endpoints.put("user/fans/screenshotsInform", this::screenshotsInform);
        endpoints.put("user/fans/saveHistory", r -> {
            User me = server.accounts.session(r);
            String receiver = r.require("receiverId", "缺少会话");
            if ("2".equals(r.get("type")) ? ImStore.get().getTeamMember(receiver, me.accid) == null : server.accounts.byAccid(receiver) == null) {
                throw refused("会话不存在");
            }
            history.computeIfAbsent(me, k -> new HashMap<>()).put(r.get("type") + "#" + receiver, r.get("message"));
            return ok(null);
        });
        endpoints.put("group/list", r -> ok(server.groups.listOf(server.accounts.session(r))));
        endpoints.put("group/logWrite", this::logWrite);
    }

    private String[][] queue(Request r) {
        String[][] problems = PROBLEMS.get(r.get("queue"));
        if (problems == null) {
            throw refused("客服队列不存在");
        }
        return problems;
    }

    /** The registered users among the uploaded contacts (any text holding mobile numbers), as the user sees them. */
    private Map<String, Object> uploadContacts(Request r) {
        User me = server.accounts.session(r);
        Set<User> found = new LinkedHashSet<>();
        Matcher mobile = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)").matcher(r.get("users"));
        while (mobile.find()) {
            User user = server.accounts.byAccount(mobile.group());
            if (user != null && user != me && user.mobile.equals(mobile.group()) && Boolean.TRUE.equals(user.profile.get("isEnableMobileSearch"))) {
                found.add(user);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : found) {
            Map<String, Object> bean = server.fans.bean(me, user);
            bean.put("mobile", user.mobile);
            list.add(bean);
        }
        return ok(list);
    }

    /** A member of the group, found by IM account or number, as the user (also a member) sees them. */
    private Map<String, Object> byIdAndTid(Request r) {
        User me = server.accounts.session(r);
        String tid = r.require("tid", "缺少群");
        User other = r.get("no").isEmpty() ? server.accounts.byAccid(r.get("accid")) : server.accounts.byAccount(r.get("no"));
        if (ImStore.get().getTeamMember(tid, me.accid) == null || other == null || ImStore.get().getTeamMember(tid, other.accid) == null) {
            throw refused("该用户不在群中");
        }
        return ok(server.fans.bean(me, other));
    }

    /** The user took a screenshot of the chat with blackId: that user is told in the chat. */
    private Map<String, Object> screenshotsInform(Request r) {
        User me = server.accounts.session(r);
        User other = server.fans.user(r.require("blackId", "缺少用户"));
        ImStore.get().deliver(me.accid, other.accid, false, me.nick() + "在聊天中截屏了", null);
        return ok(server.fans.bean(me, other));
    }

    /** Writes an event to the group's log; with isNotify the members are told in the group chat. */
    private Map<String, Object> logWrite(Request r) {
        User me = server.accounts.session(r);
        String tid = r.require("groupId", "缺少群");
        Map<String, Object> details = server.groups.detailsFor(r, tid);
        String content = r.require("content", "缺少内容");
        groupLogs.computeIfAbsent(tid, k -> new ArrayList<>()).add(map("event", r.get("event"), "content", content, "accid", me.accid,
                "time", System.currentTimeMillis()));
        if (Boolean.parseBoolean(r.get("isNotify"))) {
            ImStore.get().deliver(me.accid, tid, true, content, null);
        }
        return ok(details);
    }
}
