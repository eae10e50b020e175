/*
 * Posts moments, follow and moments-message requests to TopicCloudApi addresses through the shared
 * HttpTool, building one fresh map per call, and the reply goes to the listener. Paging values are
 * sent as text. The feed and follow lists use the key pageNumber, while the messages list uses
 * pageNo.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.TopicCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态圈与关注
 */
public class TopicHttpTool extends BaseHttpTool {
    private static TopicHttpTool instance;

    private TopicHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * Only the first call's HttpTool is kept, and later calls return the same instance.
     */
    public static TopicHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new TopicHttpTool(httpTool);
        }
        return instance;
    }

    /** data: the number of moments of others not seen yet. */
    public void httpTopicReadNum(ResultListener resultListener) {
        // The map is empty, so the request carries no parameters of its own.
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_READ_NUM, new HashMap<>(), resultListener);
    }

    /** data: the moments of the user, the friends and the followed, newest first; marks them seen. */
    public void httpTopicList(int pageNumber, int pageSize, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        // pageNumber 1 with pageSize 20 is posted as "1" and "20".
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_LIST, params, resultListener);
    }

    public void httpPublishTopic(String content, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_PUBLISH, params, resultListener);
    }

    public void httpFollow(String accountId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        // Follow and unfollow both send accountId, so the id used to follow here is the one
        // httpDelFollow takes to undo it.
        params.put("accountId", accountId);
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_FOLLOW, params, resultListener);
    }

    public void httpMyFollow(String searchKey, int pageNumber, int pageSize, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        // searchKey is posted as given, next to the paging pair.
        params.put("searchKey", searchKey);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_MY_FOLLOW, params, resultListener);
    }

    public void httpDelFollow(String accountId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_DEL_FOLLOW, params, resultListener);
    }

    /** The moments messages (likes, comments) of the user. */
    public void httpTopicMsgs(String sessionId, int pageNo, int pageSize, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        // The key here is pageNo, not the pageNumber that httpTopicList and httpMyFollow send.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_MSGS, params, resultListener);
    }

    public void httpDelMsgs(String sessionId, ResultListener resultListener) {
        // The map is empty, so no parameters of its own go out.
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_DEL_MSGS, new HashMap<>(), resultListener);
    }

    /** Binds a recommend code. */
    public void httpSetBgtNo(String sessionId, String bgtNo, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        // bgtNo is posted as given under its own key.
        params.put("bgtNo", bgtNo);
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_SET_BGT_NO, params, resultListener);
    }

    /** Sets the moments wall image. */
    public void httpSetWallImg(String sessionId, String imgUrl, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        // imgUrl is posted as given.
        params.put("imgUrl", imgUrl);
        httpTool.httpLoadPost(TopicCloudApi.TOPIC_SET_WALL_IMG, params, resultListener);
    }
}
