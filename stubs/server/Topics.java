// Stand-in for the app's backend (not served): the messages about a user's posts, the wall image and the referral code.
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
 * The topic endpoints (paths of UserCloudApi.TOPIC_*) and their state. Other areas add a message
 * with {@link #notify} when someone likes or comments on a user's post (World does for videos).
 */
class Topics {
    /** Message types: a like, a comment. */
    static final int MSG_LIKE = 1, MSG_COMMENT = 2;

    private final BackendServer server;
    /** Each user's messages, newest last, by accid. */
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private long lastMessageId;

    Topics(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/topic/msgs", this::msgs);
        endpoints.put("user/topic/delMsgs", this::delMsgs);
        endpoints.put("user/topic/setBgtNo", this::setBgtNo);
        endpoints.put("user/topic/setWallImg", this::setWallImg);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page of rows as {list, total, pageNo, pageSize}; pageNo starts at 1. */
    static Map<String, Object> page(List<? extends Map<String, Object>> rows, Request r) {
        int pageNo = Math.max(1, intParam(r, "pageNo", 1));
        int pageSize = Math.max(1, Math.min(100, intParam(r, "pageSize", 20)));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        data.put("total", rows.size());
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        return data;
    }

    /**
     * Tells {@code to} that {@code from} liked or commented on a post of theirs; nothing for one's
     * own post. postText/postImage show which post; commentId and content are those of a comment.
     */
    void notify(User from, User to, int type, long postId, String postText, String postImage, long commentId, String content) {
        if (from == to) {
            return;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", ++lastMessageId);
        msg.put("ids", commentId);
        msg.put("topicId", postId);
        msg.put("type", type);
        msg.put("content", content);
        msg.put("message", postText);
        msg.put("image", postImage);
        msg.put("userAccid", from.accid);
        msg.put("toUserAccid", to.accid);
        msg.put("nick", from.nick());
        msg.put("avatar", from.profile.get("avatar"));
        msg.put("sex", from.profile.get("sex"));
        msg.put("isNiceNumbers", from.profile.get("isNiceNumbers"));
        msg.put("niceNumbersLevel", from.profile.get("niceNumbersLevel"));
        msg.put("isRead", 0);
        msg.put("createTime", now());
        messages.computeIfAbsent(to.accid, k -> new ArrayList<>()).add(msg);
    }

    /** Newest first; the page's rows count as read once listed (the reply still shows their state before). */
    private Map<String, Object> msgs(Request r) {
        User user = server.accounts.session(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> msg : messages.getOrDefault(user.accid, new ArrayList<>())) {
            Map<String, Object> row = new LinkedHashMap<>(msg);
            row.put("ismutual", ImStore.get().isFriend(user.accid, (String) msg.get("userAccid")));
            row.put("isFocus", false);
            rows.add(0, row);
        }
        Map<String, Object> data = page(rows, r);
        for (Object row : (List<?>) data.get("list")) {
            long id = (Long) ((Map<?, ?>) row).get("id");
            for (Map<String, Object> msg : messages.get(user.accid)) {
                if ((Long) msg.get("id") == id) {
                    msg.put("isRead", 1);
                }
            }
        }
        return ok(data);
    }

    private Map<String, Object> delMsgs(Request r) {
        User user = server.accounts.session(r);
        messages.remove(user.accid);
        return ok(null, "已清空消息");
    }

    /** Binds the user who recommended this one (their syNumber), once. */
    private Map<String, Object> setBgtNo(Request r) {
        User user = server.accounts.session(r);
        String bgtNo = r.require("bgtNo", "请输入推荐码");
        if (user.profile.get("bgtNo") != null) {
            throw Accounts.refused("已绑定推荐码");
        }
        User referrer = server.accounts.bySyNumber(bgtNo);
        if (referrer == null) {
            throw Accounts.refused("推荐码不存在");
        }
        if (referrer == user) {
            throw Accounts.refused("不能绑定自己的推荐码");
        }
        user.profile.put("bgtNo", bgtNo);
        return ok(bgtNo, "绑定成功");
    }

    /** The picture on top of the user's posts: a path of an uploaded file (or a full URL). */
    private Map<String, Object> setWallImg(Request r) {
        User user = server.accounts.session(r);
        String imgUrl = r.require("imgUrl", "请选择背景图片");
        user.profile.put("wallImg", imgUrl);
        return ok(imgUrl, "设置成功");
    }
}
