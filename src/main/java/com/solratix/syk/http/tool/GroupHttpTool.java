/*
 * Wraps the group endpoints of GroupCloudApi. Each method builds a fresh map of string parameters
 * from its arguments and posts it through the shared HttpTool to the matching address, and the
 * reply goes to the listener. The one instance is made on the first getInstance call and keeps
 * that call's HttpTool.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.GroupCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组
 */
public class GroupHttpTool extends BaseHttpTool {
    private static GroupHttpTool instance;

    private GroupHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * Later calls return the existing object and do not use their argument.
     */
    public static GroupHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new GroupHttpTool(httpTool);
        }
        return instance;
    }

    public void httpGetGroupDetails(String groupId, String userId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", userId);
        httpTool.httpLoadPost(GroupCloudApi.GROUP_DETAILS, params, resultListener);
    }

    public void httpGroupList(String userId, String accid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("accid", accid);
        httpTool.httpLoadPost(GroupCloudApi.GROUP_LIST, params, resultListener);
    }

    /**
     * pageSize comes in as a String, while pageNum and account are ints converted with
     * String.valueOf. So page 2 with account 0 posts pageNum "2" and account "0", next to pageSize
     * as given.
     */
    public void httpGroupUsers(String keyword, String pageSize, String groupId, int pageNum, int account, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("pageSize", pageSize);
        params.put("groupId", groupId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("account", String.valueOf(account));
        httpTool.httpLoadPost(GroupCloudApi.GROUP_USERS, params, resultListener);
    }

    /**
     * isNotify becomes "true" or "false", while event, content and groupId are posted as given.
     */
    public void httpLogWrite(String event, String content, String groupId, boolean isNotify, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("content", content);
        params.put("groupId", groupId);
        params.put("isNotify", String.valueOf(isNotify));
        httpTool.httpLoadPost(GroupCloudApi.GROUP_LOG_WRITE, params, resultListener);
    }

    /**
     * accids is a single string, so several members must already be joined into one value before
     * the call. image is posted as given.
     */
    public void httpCreateGroup(String name, String accids, String image, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("accids", accids);
        params.put("image", image);
        httpTool.httpLoadPost(GroupCloudApi.GROUP_CREATE, params, resultListener);
    }

    /**
     * Uses the same single accids string as httpCreateGroup, here with groupId and reason.
     */
    public void httpInvitationJoinGroup(String groupId, String reason, String accids, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("reason", reason);
        params.put("accids", accids);
        httpTool.httpLoadPost(GroupCloudApi.GROUP_INVITATION_JOIN, params, resultListener);
    }

    public void httpAddAdmin(String groupId, String accids, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("accids", accids);
        httpTool.httpLoadPost(GroupCloudApi.GROUP_ADD_ADMIN, params, resultListener);
    }

    /**
     * Sends the group and the accids string together to the batch gag endpoint.
     */
    public void httpGroupBatchSetGagRed(String groupId, String accids, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("accids", accids);
        httpTool.httpLoadPost(GroupCloudApi.GROUP_BATCH_SET_GAG_RED, params, resultListener);
    }

    /**
     * Only groupId is sent.
     */
    public void httpGroupGagRedAllAccid(String groupId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        httpTool.httpLoadPost(GroupCloudApi.GROUP_GAG_RED_ALL_ACCID, params, resultListener);
    }

    /**
     * no identifies the request being checked, and agree false is posted as "false".
     */
    public void httpJoinCheck(String no, boolean agree, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("no", no);
        params.put("agree", String.valueOf(agree));
        httpTool.httpLoadPost(GroupCloudApi.GROUP_JOIN_CHECK, params, resultListener);
    }
}
