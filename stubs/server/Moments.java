// Stand-in for the app's backend (not served): moments (动态圈), their unread count, and follows.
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

import static server.BackendServer.ok;

/**
 * A user sees the moments of their own, of their friends (the IM store's) and of the people they
 * follow; the unread count is those of others newer than the last list the user fetched.
 */
class Moments {
    private static final int MAX_LENGTH = 500;

    private final BackendServer server;
    private final List<Topic> topics = new ArrayList<>();
    /** The people each user follows (accid -> followed accid -> since). */
    private final Map<String, Map<String, Follow>> follows = new HashMap<>();
    /** The newest moment id each user has seen. */
    private final Map<String, Long> lastSeen = new HashMap<>();
    private long lastId;

    private static class Topic {
        final long id;
        final User author;
        final String content;
        final String createTime = now();

        Topic(long id, User author, String content) {
            this.id = id;
            this.author = author;
            this.content = content;
        }
    }

    private static class Follow {
        final User user;
        final String createTime = now();

        Follow(User user) {
            this.user = user;
        }
    }

    Moments(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("topic/readNum", this::readNum);
        endpoints.put("topic/list", this::list);
        endpoints.put("topic/publish", this::publish);
        endpoints.put("topic/follow", this::follow);
        endpoints.put("topic/myFollow", this::myFollow);
        endpoints.put("topic/delFollow", this::delFollow);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private Map<String, Follow> followsOf(User user) {
        return follows.computeIfAbsent(user.accid, k -> new LinkedHashMap<>());
    }

    private boolean visible(User me, Topic topic) {
        return topic.author == me || followsOf(me).containsKey(topic.author.accid)
                || ImStore.get().isFriend(me.accid, topic.author.accid);
    }

    private Map<String, Object> readNum(Request r) {
        User me = server.accounts.session(r);
        long seen = lastSeen.getOrDefault(me.accid, 0L);
        int count = 0;
        for (Topic topic : topics) {
            if (topic.id > seen && topic.author != me && visible(me, topic)) {
                count++;
            }
        }
        return ok(count);
    }

    /** Newest first, one page (pageNumber from 1); fetching the first page marks all seen. */
    private Map<String, Object> list(Request r) {
        User me = server.accounts.session(r);
        int page = Math.max(1, intParam(r, "pageNumber", 1));
        int size = Math.max(1, intParam(r, "pageSize", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        int index = 0;
        for (int i = topics.size() - 1; i >= 0; i--) {
            Topic topic = topics.get(i);
            if (!visible(me, topic) || index++ < (page - 1) * size || list.size() >= size) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", topic.id);
            item.put("userAccid", topic.author.accid);
            item.put("nick", topic.author.nick());
            item.put("avatar", topic.author.profile.get("avatar"));
            item.put("content", topic.content);
            item.put("createTime", topic.createTime);
            item.put("canFollow", topic.author != me && !followsOf(me).containsKey(topic.author.accid));
            list.add(item);
        }
        if (page == 1) {
            lastSeen.put(me.accid, lastId);
        }
        return ok(list);
    }

    private Map<String, Object> publish(Request r) {
        User me = server.accounts.session(r);
        String content = r.require("content", "请输入内容");
        if (content.length() > MAX_LENGTH) {
            throw Accounts.refused("内容不能超过" + MAX_LENGTH + "字");
        }
        return ok(publish(me, content), "发布成功");
    }

    long publish(User author, String content) {
        topics.add(new Topic(++lastId, author, content));
        return lastId;
    }

    /** Only the author of a moment the user can see can be followed. */
    private Map<String, Object> follow(Request r) {
        User me = server.accounts.session(r);
        String accountId = r.require("accountId", "请选择要关注的人");
        for (Topic topic : topics) {
            if (topic.author.accid.equals(accountId) && topic.author != me && visible(me, topic)) {
                followsOf(me).putIfAbsent(accountId, new Follow(topic.author));
                return ok(null, "已关注");
            }
        }
        throw Accounts.refused("用户不存在");
    }

    private Map<String, Object> myFollow(Request r) {
        User me = server.accounts.session(r);
        String key = r.get("searchKey");
        int page = Math.max(1, intParam(r, "pageNumber", 1));
        int size = Math.max(1, intParam(r, "pageSize", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        int index = 0;
        for (Follow follow : followsOf(me).values()) {
            User user = follow.user;
            if (!key.isEmpty() && !user.nick().contains(key) && !user.syNumber().contains(key)) {
                continue;
            }
            if (index++ < (page - 1) * size || list.size() >= size) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("nick", user.nick());
            item.put("accountId", user.accid);
            item.put("byUserId", user.id);
            item.put("mobile", user.mobile);
            item.put("avatar", user.profile.get("avatar"));
            item.put("remark", null);
            item.put("createTime", follow.createTime);
            item.put("ismutual", followsOf(user).containsKey(me.accid));
            list.add(item);
        }
        return ok(list);
    }

    private Map<String, Object> delFollow(Request r) {
        User me = server.accounts.session(r);
        if (followsOf(me).remove(r.require("accountId", "请选择要取消关注的人")) == null) {
            throw Accounts.refused("未关注该用户");
        }
        return ok(null, "已取消关注");
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
