/*
 * Sends the video feed requests (lists, publishing, deleting, likes, comments and reports), each
 * built as a parameter map and posted through the shared HttpTool to a WorldApi endpoint, with the
 * reply left to the caller's ResultListener. One instance is kept: getInstance makes it on the
 * first call and ignores the tool passed on any later call. The page and id helpers make fresh
 * mutable maps, which several calls extend with more keys. Only publishing goes out as a multipart
 * upload through httpLoadFile; every other call is a plain post.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.WorldApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 世界：视频、点赞、评论、举报
 */
public class WorldHttpTool extends BaseHttpTool {
    private static WorldHttpTool instance;

    private WorldHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    public static WorldHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new WorldHttpTool(httpTool);
        }
        return instance;
    }

    /**
     * A new map on each call, so keys added by one request never reach another; for example (1,
     * 20) gives pageNo "1" and pageSize "20".
     */
    private static Map<String, String> page(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    /**
     * The same for a single id, written as decimal text under the key "id".
     */
    private static Map<String, String> id(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return params;
    }

    /**
     * The three list calls differ only in endpoint: every video, the fans feed, and the user's own
     * videos.
     */
    public void httpVideoList(String sessionId, int pageNo, int pageSize, ResultListener resultListener) {
        httpTool.httpLoadPost(WorldApi.VIDEO_PAGEALL, page(pageNo, pageSize), resultListener);
    }

    public void httpFriendVideoList(String sessionId, int pageNo, int pageSize, ResultListener resultListener) {
        httpTool.httpLoadPost(WorldApi.VIDEO_PAGEMYFANS, page(pageNo, pageSize), resultListener);
    }

    public void httpMyVideoList(String sessionId, int pageNo, int pageSize, ResultListener resultListener) {
        httpTool.httpLoadPost(WorldApi.VIDEO_PAGEMY, page(pageNo, pageSize), resultListener);
    }

    /** Multipart: the text as "content", the files as "video" and "cover". */
    public void httpReleaseVideo(String sessionId, File video, File cover, String content, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        Map<String, File> files = new HashMap<>();
        // A null or nonexistent file is left out rather than failing the call; if both are left
        // out, the request still goes with only content.
        if (video != null && video.exists()) {
            files.put("video", video);
        }
        if (cover != null && cover.exists()) {
            files.put("cover", cover);
        }
        httpTool.httpLoadFile(WorldApi.VIDEO_PUSHLISH, params, files, resultListener);
    }

    public void httpDelVideo(String sessionId, long id, ResultListener resultListener) {
        httpTool.httpLoadPost(WorldApi.VIDEO_DEL, id(id), resultListener);
    }

    public void httpLikeVideo(String sessionId, int id, ResultListener resultListener) {
        // The int id widens to long so it can use the shared id helper.
        httpTool.httpLoadPost(WorldApi.VIDEO_ZAN, id(id), resultListener);
    }

    public void httpCommentVideo(String sessionId, long id, String content, ResultListener resultListener) {
        Map<String, String> params = id(id);
        params.put("content", content);
        httpTool.httpLoadPost(WorldApi.VIDEO_COMMENT, params, resultListener);
    }

    public void httpVideoCommentList(String sessionId, long id, int pageNo, int pageSize, ResultListener resultListener) {
        // Page keys plus the video's id, so one map carries all three.
        Map<String, String> params = page(pageNo, pageSize);
        params.put("id", String.valueOf(id));
        httpTool.httpLoadPost(WorldApi.VIDEO_COMMENTS, params, resultListener);
    }

    /** id: the comment's id. */
    public void httpLikeVideoComment(String sessionId, long id, ResultListener resultListener) {
        httpTool.httpLoadPost(WorldApi.VIDEO_ZANCOMMENT, id(id), resultListener);
    }

    /** type: 1 a video, 2 a comment (id is the one reported). */
    public void httpReport(String sessionId, String content, String picUrl, long id, int type, ResultListener resultListener) {
        // content, picUrl and type are added to the id map, and picUrl goes out as given.
        Map<String, String> params = id(id);
        params.put("content", content);
        params.put("picUrl", picUrl);
        params.put("type", String.valueOf(type));
        httpTool.httpLoadPost(WorldApi.REPORT_ADD, params, resultListener);
    }
}
