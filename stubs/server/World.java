// Stand-in for the app's backend (not served): the video "world": videos, likes, comments and reports.
package server;

import com.netease.nimlib.sdk.ImStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.BackendServer.ok;

/** The endpoints of WorldApi and their state. Likes and comments reach the owner through Topics.notify. */
class World {
    /** Report types: a video, a comment. */
    static final int REPORT_VIDEO = 1, REPORT_COMMENT = 2;
    private static final int MAX_TEXT = 500;

    private final BackendServer server;
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    /** The reports for the operators to handle. */
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private long lastId;

    private static class Video {
        long id;
        User owner;
        String content, videoUrl, coverUrl, createTime;
        final Set<String> likes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private static class Comment {
        long id;
        Video video;
        User user;
        String content, createTime;
        final Set<String> likes = new HashSet<>();
    }

    World(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("video/pageAll", r -> list(r, 0));
        endpoints.put("video/pageMyFans", r -> list(r, 1));
        endpoints.put("video/pageMy", r -> list(r, 2));
        endpoints.put("video/pushlish", this::publish);
        endpoints.put("video/del", this::delete);
        endpoints.put("video/zan", this::like);
        endpoints.put("video/comment", this::comment);
        endpoints.put("video/comments", this::commentList);
        endpoints.put("video/zanComment", this::likeComment);
        endpoints.put("report/add", this::report);
    }

    private static long idParam(Request r) {
        try {
            return Long.parseLong(r.get("id"));
        } catch (NumberFormatException e) {
            throw Accounts.refused("参数错误");
        }
    }

    private Video video(Request r) {
        Video video = videos.get(idParam(r));
        if (video == null) {
            throw Accounts.refused("视频不存在或已删除");
        }
        return video;
    }

    private static String text(Request r, String empty) {
        String content = r.require("content", empty);
        if (content.length() > MAX_TEXT) {
            throw Accounts.refused("内容不能超过" + MAX_TEXT + "字");
        }
        return content;
    }

    private static Map<String, Object> row(Video v, User me) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", v.id);
        row.put("userAccid", v.owner.accid);
        row.put("nick", v.owner.nick());
        row.put("avatar", v.owner.profile.get("avatar"));
        row.put("content", v.content);
        row.put("videoUrl", v.videoUrl);
        row.put("coverUrl", v.coverUrl);
        row.put("zanNum", v.likes.size());
        row.put("isZan", v.likes.contains(me.accid));
        row.put("commentNum", v.comments.size());
        row.put("createTime", v.createTime);
        return row;
    }

    private static Map<String, Object> row(Comment c, User me) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.id);
        row.put("videoId", c.video.id);
        row.put("userAccid", c.user.accid);
        row.put("nick", c.user.nick());
        row.put("avatar", c.user.profile.get("avatar"));
        row.put("content", c.content);
        row.put("zanNum", c.likes.size());
        row.put("isZan", c.likes.contains(me.accid));
        row.put("createTime", c.createTime);
        return row;
    }

    /** Newest first: every video (0), the user's friends' (1), the user's own (2). */
    private Map<String, Object> list(Request r, int which) {
        User me = server.accounts.session(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Video v : videos.values()) {
            boolean mine = v.owner == me;
            if (which == 0 || (which == 1 && !mine && ImStore.get().isFriend(me.accid, v.owner.accid)) || (which == 2 && mine)) {
                rows.add(0, row(v, me));
            }
        }
        return ok(Topics.page(rows, r));
    }

    /** Multipart: "video" (required), "cover" (optional) and the text "content". */
    private Map<String, Object> publish(Request r) {
        User me = server.accounts.session(r);
        byte[] file = r.files.get("video");
        if (file == null || file.length == 0) {
            throw Accounts.refused("请选择视频");
        }
        String content = r.get("content");
        if (content.length() > MAX_TEXT) {
            throw Accounts.refused("内容不能超过" + MAX_TEXT + "字");
        }
        Video v = new Video();
        v.id = ++lastId;
        v.owner = me;
        v.content = content;
        v.videoUrl = "video/" + v.id + ".mp4";
        server.putFile(v.videoUrl, file);
        byte[] cover = r.files.get("cover");
        if (cover != null && cover.length > 0) {
            v.coverUrl = "video/" + v.id + ".png";
            server.putFile(v.coverUrl, cover);
        } else {
            v.coverUrl = "";
        }
        v.createTime = Topics.now();
        videos.put(v.id, v);
        return ok(row(v, me), "发布成功");
    }

    private Map<String, Object> delete(Request r) {
        User me = server.accounts.session(r);
        Video v = video(r);
        if (v.owner != me) {
            throw Accounts.refused("只能删除自己的视频");
        }
        videos.remove(v.id);
        for (Comment c : v.comments) {
            comments.remove(c.id);
        }
        server.putFile(v.videoUrl, null);
        if (!v.coverUrl.isEmpty()) {
            server.putFile(v.coverUrl, null);
        }
        return ok(null, "删除成功");
    }

    /** Likes, or takes a like back; data: {isZan, zanNum}. */
    private Map<String, Object> like(Request r) {
        User me = server.accounts.session(r);
        Video v = video(r);
        boolean liked = v.likes.add(me.accid);
        if (!liked) {
            v.likes.remove(me.accid);
        } else {
            server.topics.notify(me, v.owner, Topics.MSG_LIKE, v.id, v.content, v.coverUrl, 0, "");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isZan", liked);
        data.put("zanNum", v.likes.size());
        return ok(data, liked ? "点赞成功" : "已取消点赞");
    }

    private Map<String, Object> comment(Request r) {
        User me = server.accounts.session(r);
        Video v = video(r);
        Comment c = new Comment();
        c.id = ++lastId;
        c.video = v;
        c.user = me;
        c.content = text(r, "请输入评论内容");
        c.createTime = Topics.now();
        v.comments.add(c);
        comments.put(c.id, c);
        server.topics.notify(me, v.owner, Topics.MSG_COMMENT, v.id, v.content, v.coverUrl, c.id, c.content);
        return ok(row(c, me), "评论成功");
    }

    /** Newest first. */
    private Map<String, Object> commentList(Request r) {
        User me = server.accounts.session(r);
        Video v = video(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : v.comments) {
            rows.add(0, row(c, me));
        }
        return ok(Topics.page(rows, r));
    }

    /** Likes a comment, or takes the like back; data: {isZan, zanNum}. */
    private Map<String, Object> likeComment(Request r) {
        User me = server.accounts.session(r);
        Comment c = comments.get(idParam(r));
        if (c == null) {
            throw Accounts.refused("评论不存在或已删除");
        }
        boolean liked = c.likes.add(me.accid);
        if (!liked) {
            c.likes.remove(me.accid);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isZan", liked);
        data.put("zanNum", c.likes.size());
        return ok(data, liked ? "点赞成功" : "已取消点赞");
    }

    /** type 1: a video, 2: a comment (id is the one reported); once per user and item. */
    private Map<String, Object> report(Request r) {
        User me = server.accounts.session(r);
        int type = Topics.intParam(r, "type", 0);
        long id = idParam(r);
        if ((type == REPORT_VIDEO && !videos.containsKey(id)) || (type == REPORT_COMMENT && !comments.containsKey(id))) {
            throw Accounts.refused("举报的内容不存在");
        }
        if (type != REPORT_VIDEO && type != REPORT_COMMENT) {
            throw Accounts.refused("参数错误");
        }
        String content = text(r, "请填写举报原因");
        for (Map<String, Object> done : reports) {
            if (done.get("userAccid").equals(me.accid) && done.get("type").equals(type) && done.get("id").equals(id)) {
                throw Accounts.refused("您已举报过，请等待处理");
            }
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userAccid", me.accid);
        entry.put("type", type);
        entry.put("id", id);
        entry.put("content", content);
        entry.put("picUrl", r.get("picUrl"));
        entry.put("createTime", Topics.now());
        reports.add(entry);
        return ok(null, "举报成功，我们会尽快处理");
    }
}
