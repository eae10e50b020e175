package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.UserCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态：消息、背景墙、推荐码
 */
public class TopicHttpTool extends BaseHttpTool {
    private static TopicHttpTool instance;

    private TopicHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    public static TopicHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new TopicHttpTool(httpTool);
        }
        return instance;
    }

    public void httpTopicMsgs(String sessionId, int pageNo, int pageSize, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(UserCloudApi.TOPIC_MSGS, params, resultListener);
    }

    public void httpDelMsgs(String sessionId, ResultListener resultListener) {
        httpTool.httpLoadPost(UserCloudApi.TOPIC_DEL_MSGS, new HashMap<String, String>(), resultListener);
    }

    public void httpSetBgtNo(String sessionId, String bgtNo, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("bgtNo", bgtNo);
        httpTool.httpLoadPost(UserCloudApi.TOPIC_SET_BGT_NO, params, resultListener);
    }

    public void httpSetWallImg(String sessionId, String imgUrl, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("imgUrl", imgUrl);
        httpTool.httpLoadPost(UserCloudApi.TOPIC_SET_WALL_IMG, params, resultListener);
    }
}
