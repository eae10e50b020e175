// Stand-in for the app's backend (not served): friends, friend requests, remarks, black list, and devices.
package server;

import com.netease.nimlib.sdk.ImStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;

/**
 * The friend endpoints (user/fans/*). Friendships, black lists and their changes are mirrored in
 * the IM store, where the chat screens see them.
 */
class Fans {
    private final BackendServer server;
    /** Friends of each accid, with the remark the owner gave each one ("" for none). */
    private final Map<String, Map<String, String>> friends = new HashMap<>();
    /** Friend requests to each accid, by the requester's accid, newest last. */
    private final Map<String, Map<String, FriendRequest>> requests = new HashMap<>();
    private final Map<String, List<String>> blacks = new HashMap<>();
    /** The nick of a user that a viewer was last told about (for the nick-change notice in a chat). */
    private final Map<String, String> seenNicks = new HashMap<>();

    private static class FriendRequest {
        final String from;
        String reason;
        final long time = System.currentTimeMillis();
        boolean agreed;
        boolean seen;

        FriendRequest(String from, String reason) {
            this.from = from;
            this.reason = reason;
        }
    }

    Fans(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/fans/list", this::friendList);
        endpoints.put("user/fans/getById", r -> ok(bean(session(r), user(r.require("accid", "缺少用户")))));
        endpoints.put("user/fans/getByCode", this::byCode);
        endpoints.put("user/fans/newGetByNo", this::byNumber);
        endpoints.put("user/fans/isCardSearch", this::isCardSearch);
        endpoints.put("user/fans/formerFriend", r -> ok(user(r.require("accid", "缺少用户")).accid));
        endpoints.put("user/fans/latelyIsUpdateNick", this::latelyIsUpdateNick);
        endpoints.put("user/fans/addFriend", this::addFriend);
        endpoints.put("user/fans/newFriendList", this::newFriendList);
        endpoints.put("user/fans/newFansNum", this::newFansNum);
        endpoints.put("user/fans/agreeFriend", this::agreeFriend);
        endpoints.put("user/fans/setRemark", this::setRemark);
        endpoints.put("user/fans/remarksList", this::remarksList);
        endpoints.put("user/fans/listBlack", this::blackList);
        endpoints.put("user/fans/setBlack", this::setBlack);
        endpoints.put("user/fans/deleteFriend", this::deleteFriend);
        endpoints.put("user/fans/deviceList", this::deviceList);
        endpoints.put("user/fans/deleteDevice", this::deleteDevice);
    }

    User session(Request r) {
        return server.accounts.session(r);
    }

    User user(String accid) {
        User user = server.accounts.byAccid(accid);
        if (user == null) {
            throw refused("用户不存在");
        }
        return user;
    }

    boolean isFriend(String a, String b) {
        return map(friends, a).containsKey(b);
    }

    String remark(String owner, String other) {
        String remark = map(friends, owner).get(other);
        return remark == null ? "" : remark;
    }

    /** The other user as the viewer sees them: SelectFriendListBean's fields. */
    Map<String, Object> bean(User viewer, User other) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userAccid", other.accid);
        bean.put("nick", other.nick());
        bean.put("avatar", other.profile.get("avatar"));
        bean.put("remark", remark(viewer.accid, other.accid));
        bean.put("syNumber", other.syNumber());
        bean.put("sex", other.profile.get("sex"));
        bean.put("isFans", isFriend(viewer.accid, other.accid));
        return bean;
    }

    private static <V> Map<String, V> map(Map<String, Map<String, V>> maps, String key) {
        return maps.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private static List<String> list(Map<String, List<String>> lists, String key) {
        return lists.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static boolean flag(User user, String name) {
        return Boolean.TRUE.equals(user.profile.get(name));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private Map<String, Object> friendList(Request r) {
        User me = session(r);
        String key = r.get("searchKey");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String accid : map(friends, me.accid).keySet()) {
            Map<String, Object> bean = bean(me, user(accid));
            if (key.isEmpty() || String.valueOf(bean.get("nick")).contains(key) || String.valueOf(bean.get("remark")).contains(key)
                    || String.valueOf(bean.get("syNumber")).contains(key)) {
                list.add(bean);
            }
        }
        return ok(list);
    }

    /** A user's QR code holds their number; users who turned QR search off can't be found by it. */
    private Map<String, Object> byCode(Request r) {
        User me = session(r);
        User other = server.accounts.byAccount(r.require("code", "二维码无效"));
        if (other == null || !other.syNumber().equals(r.get("code")) || (other != me && !flag(other, "isEnableQrcodeSearch"))) {
            throw refused("用户不存在或已关闭二维码搜索");
        }
        return ok(bean(me, other));
    }

    /** Search by number or mobile, each allowed by the found user's privacy switch. */
    private Map<String, Object> byNumber(Request r) {
        User me = session(r);
        String no = r.require("no", "请输入账号或手机号");
        User other = server.accounts.byAccount(no);
        boolean allowed = other != null && (other == me
                || (other.syNumber().equals(no) && flag(other, "isEnableSyNumberSearch"))
                || (other.mobile.equals(no) && flag(other, "isEnableMobileSearch")));
        if (!allowed) {
            throw refused("该用户不存在");
        }
        return ok(bean(me, other));
    }

    private Map<String, Object> isCardSearch(Request r) {
        session(r);
        User other = user(r.require("accid", "缺少用户"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isEnableCardSearch", flag(other, "isEnableCardSearch"));
        data.put("nick", other.nick());
        data.put("syNumber", other.syNumber());
        data.put("userAccid", other.accid);
        return ok(data);
    }

    private Map<String, Object> latelyIsUpdateNick(Request r) {
        User me = session(r);
        User other = user(r.require("accid", "缺少用户"));
        String before = seenNicks.put(me.accid + "#" + other.accid, other.nick());
        Map<String, Object> data = new LinkedHashMap<>();
        boolean changed = before != null && !before.equals(other.nick());
        data.put("isUpdate", changed);
        data.put("msg", changed ? "对方已将昵称“" + before + "”修改为“" + other.nick() + "”" : "");
        return ok(data);
    }

    /** A request to a user who asked me first makes us friends at once. */
    private Map<String, Object> addFriend(Request r) {
        User me = session(r);
        User other = user(r.require("accid", "缺少用户"));
        if (other == me) {
            throw refused("不能添加自己为好友");
        }
        if (isFriend(me.accid, other.accid)) {
            throw refused("对方已经是你的好友");
        }
        if (list(blacks, other.accid).contains(me.accid)) {
            throw refused("对方拒绝添加你为好友");
        }
        FriendRequest theirs = map(requests, me.accid).get(other.accid);
        if (theirs != null && !theirs.agreed) {
            befriend(theirs, other, me);
            return ok(bean(me, other), "你们已成为好友");
        }
        request(me, other).reason = r.get("reason");
        return ok(null, "好友申请已发送");
    }

    /** A new request from one user to another, replacing an earlier one. */
    FriendRequest request(User from, User to) {
        Map<String, FriendRequest> toOther = map(requests, to.accid);
        toOther.remove(from.accid);
        FriendRequest request = new FriendRequest(from.accid, "");
        toOther.put(from.accid, request);
        return request;
    }

    void befriend(FriendRequest request, User from, User to) {
        request.agreed = true;
        request.seen = true;
        map(friends, from.accid).put(to.accid, "");
        map(friends, to.accid).put(from.accid, "");
        ImStore.get().addFriend(from.accid, to.accid);
    }

    /** Requests to me, newest first: the requester's fields, the reason, state 0 waiting / 1 agreed. Marks them seen. */
    private Map<String, Object> newFriendList(Request r) {
        User me = session(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (FriendRequest request : map(requests, me.accid).values()) {
            User from = server.accounts.byAccid(request.from);
            if (from == null) {
                continue;
            }
            Map<String, Object> item = bean(me, from);
            item.put("reason", request.reason);
            item.put("state", request.agreed ? 1 : 0);
            item.put("createTime", time(request.time));
            list.add(0, item);
            request.seen = true;
        }
        return ok(list);
    }

    private Map<String, Object> newFansNum(Request r) {
        int count = 0;
        for (FriendRequest request : map(requests, session(r).accid).values()) {
            if (!request.seen && !request.agreed) {
                count++;
            }
        }
        return ok(count);
    }

    private Map<String, Object> agreeFriend(Request r) {
        User me = session(r);
        User other = user(r.require("accid", "缺少用户"));
        FriendRequest request = map(requests, me.accid).get(other.accid);
        if (request == null) {
            throw refused("没有该好友申请");
        }
        if (request.agreed || isFriend(me.accid, other.accid)) {
            throw refused("你们已经是好友");
        }
        befriend(request, other, me);
        return ok(bean(me, other), "已添加好友");
    }

    private Map<String, Object> setRemark(Request r) {
        User me = session(r);
        String accid = r.require("accid", "缺少用户");
        if (!isFriend(me.accid, accid)) {
            throw refused("对方不是你的好友");
        }
        map(friends, me.accid).put(accid, r.get("remark"));
        return ok(bean(me, user(accid)), "备注已保存");
    }

    private Map<String, Object> remarksList(Request r) {
        User me = session(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> friend : map(friends, me.accid).entrySet()) {
            if (!friend.getValue().isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("remark", friend.getValue());
                item.put("syNumber", user(friend.getKey()).syNumber());
                item.put("userAccid", friend.getKey());
                list.add(item);
            }
        }
        return ok(list);
    }

    /** The black list as FriendBean fields (isBlack 1). */
    private Map<String, Object> blackList(Request r) {
        User me = session(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String accid : list(blacks, me.accid)) {
            Map<String, Object> item = bean(me, user(accid));
            item.put("isBlack", 1);
            list.add(item);
        }
        return ok(list);
    }

    private Map<String, Object> setBlack(Request r) {
        User me = session(r);
        User other = user(r.require("accid", "缺少用户"));
        boolean black = Boolean.parseBoolean(r.get("isBlack"));
        List<String> list = list(blacks, me.accid);
        list.remove(other.accid);
        if (black) {
            list.add(other.accid);
        }
        ImStore.get().setBlack(me.accid, other.accid, black);
        return ok(null, black ? "已加入黑名单" : "已移出黑名单");
    }

    /** Ends the friendship on both sides, with the remarks each gave the other. */
    private Map<String, Object> deleteFriend(Request r) {
        User me = session(r);
        User other = user(r.require("accid", "缺少用户"));
        if (!isFriend(me.accid, other.accid)) {
            throw refused("对方不是你的好友");
        }
        map(friends, me.accid).remove(other.accid);
        map(friends, other.accid).remove(me.accid);
        ImStore.get().removeFriend(me.accid, other.accid);
        return ok(null, "已删除好友");
    }

    private Map<String, Object> deviceList(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String device : session(r).devices) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("device", device);
            list.add(item);
        }
        return ok(list);
    }

    private Map<String, Object> deleteDevice(Request r) {
        if (!session(r).devices.remove(r.require("device", "缺少设备"))) {
            throw refused("设备不存在");
        }
        return ok(null, "已删除");
    }
}
