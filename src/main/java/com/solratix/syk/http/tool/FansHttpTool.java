/*
 * Wraps the friend, fan, blacklist, device, group-join and customer-service endpoints of
 * UserCloudApi as one-call methods. Each method builds a fresh String map from its arguments and
 * posts it through the shared HttpTool, which hands the reply to the given ResultListener.
 * Non-string arguments are turned into text with String.valueOf before they are posted.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.UserCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友、粉丝、黑名单与设备
 */
public class FansHttpTool extends BaseHttpTool {
    /**
     * The single instance shared by every caller, set on the first getInstance call.
     */
    private static FansHttpTool instance;

    private FansHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * Only the HttpTool of the first call is kept. Later calls get the same object and their
     * argument is not used, so passing a different HttpTool later has no effect.
     */
    public static FansHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new FansHttpTool(httpTool);
        }
        return instance;
    }

    public void httpDeleteDevice(String sessionId, String device, ResultListener resultListener) {
        // Every method builds a new HashMap, so no parameter from one request carries over into
        // the next.
        Map<String, String> params = new HashMap<>();
        params.put("device", device);
        httpTool.httpLoadPost(UserCloudApi.FANS_DELETE_DEVICE, params, resultListener);
    }

    public void httpDeviceList(String sessionId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        // The empty map still goes through httpLoadPost, so the request carries no parameters of
        // its own.
        httpTool.httpLoadPost(UserCloudApi.FANS_DEVICE_LIST, params, resultListener);
    }

    public void httpFansList(String sessionId, String searchKey, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("searchKey", searchKey);
        httpTool.httpLoadPost(UserCloudApi.FANS_LIST, params, resultListener);
    }

    public void httpGetByCode(String code, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        httpTool.httpLoadPost(UserCloudApi.FANS_GET_BY_CODE, params, resultListener);
    }

    public void httpGetById(String sessionId, String accid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        httpTool.httpLoadPost(UserCloudApi.FANS_GET_BY_ID, params, resultListener);
    }

    /**
     * Posts to the same endpoint as the three-argument form, but also sends tourKey, so accid and
     * tourKey go out on one request.
     */
    public void httpGetById(String sessionId, String accid, String tourKey, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("tourKey", tourKey);
        httpTool.httpLoadPost(UserCloudApi.FANS_GET_BY_ID, params, resultListener);
    }

    /**
     * Three keys go out together: accid, no and tid.
     */
    public void httpGetByIdAndTid(String accid, String no, String tid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("no", no);
        params.put("tid", tid);
        httpTool.httpLoadPost(UserCloudApi.FANS_GET_BY_ID_AND_TID, params, resultListener);
    }

    public void httpGetGroupMessage(String sessionId, String groupCode, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupCode", groupCode);
        httpTool.httpLoadPost(UserCloudApi.FANS_GET_GROUP_MESSAGE, params, resultListener);
    }

    /**
     * id and type are ints turned to text, so id 7 with type 2 is posted as "7" and "2".
     */
    public void httpGiveFansCardCoupon(int id, String accid, int type, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("accid", accid);
        params.put("type", String.valueOf(type));
        httpTool.httpLoadPost(UserCloudApi.FANS_GIVE_CARD_COUPON, params, resultListener);
    }

    public void httpHasWaitWithdrawOrder(ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        httpTool.httpLoadPost(UserCloudApi.FANS_HAS_WAIT_WITHDRAW_ORDER, params, resultListener);
    }

    public void httpIsCardSearch(String sessionId, String accid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        httpTool.httpLoadPost(UserCloudApi.FANS_IS_CARD_SEARCH, params, resultListener);
    }

    /**
     * reason is sent along with groupCode. httpAddFriend uses the same pair shape, with accid in
     * place of groupCode.
     */
    public void httpJoinGroup(String sessionId, String groupCode, String reason, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("groupCode", groupCode);
        params.put("reason", reason);
        httpTool.httpLoadPost(UserCloudApi.FANS_JOIN_GROUP, params, resultListener);
    }

    /**
     * pageKey is passed as given for the blacklist page.
     */
    public void httpListBlack(String sessionId, String pageKey, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageKey", pageKey);
        httpTool.httpLoadPost(UserCloudApi.FANS_LIST_BLACK, params, resultListener);
    }

    public void httpNewFansNum(String sessionId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        httpTool.httpLoadPost(UserCloudApi.FANS_NEW_FANS_NUM, params, resultListener);
    }

    public void httpNewGetByNo(String newId, String no, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("newId", newId);
        params.put("no", no);
        httpTool.httpLoadPost(UserCloudApi.FANS_NEW_GET_BY_NO, params, resultListener);
    }

    /**
     * All three customer-service calls key on queue, and httpRequestCustomerAutoReply also adds
     * kefuUserId.
     */
    public void httpRequestCustomerAllProblem(String queue, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("queue", queue);
        httpTool.httpLoadPost(UserCloudApi.FANS_CUSTOMER_ALL_PROBLEM, params, resultListener);
    }

    public void httpRequestCustomerAutoReply(String queue, String kefuUserId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("queue", queue);
        params.put("kefuUserId", kefuUserId);
        httpTool.httpLoadPost(UserCloudApi.FANS_CUSTOMER_AUTO_REPLY, params, resultListener);
    }

    public void httpRequestCustomerLineUpNum(String queue, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("queue", queue);
        httpTool.httpLoadPost(UserCloudApi.FANS_CUSTOMER_LINE_UP_NUM, params, resultListener);
    }

    /**
     * Sends both userId and blackId in one map.
     */
    public void httpScreenshotsInform(String userId, String blackId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("blackId", blackId);
        httpTool.httpLoadPost(UserCloudApi.FANS_SCREENSHOTS_INFORM, params, resultListener);
    }

    /**
     * users is a single string, so any list of contacts must already be joined into one text value
     * before this call.
     */
    public void httpUploadContacts(String sessionId, String users, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("users", users);
        httpTool.httpLoadPost(UserCloudApi.FANS_UPLOAD_CONTACTS, params, resultListener);
    }

    public void httpUserFansLatelyIsUpdateNick(String accid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        httpTool.httpLoadPost(UserCloudApi.FANS_LATELY_IS_UPDATE_NICK, params, resultListener);
    }

    public void httpUserFormerFriend(String sessionId, String accid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        httpTool.httpLoadPost(UserCloudApi.FANS_FORMER_FRIEND, params, resultListener);
    }

    public void httpAddFriend(String accid, String reason, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("reason", reason);
        httpTool.httpLoadPost(UserCloudApi.FANS_ADD_FRIEND, params, resultListener);
    }

    public void httpNewFriendList(ResultListener resultListener) {
        // Passes a new empty map inline instead of a named variable, so the request carries no
        // parameters of its own.
        httpTool.httpLoadPost(UserCloudApi.FANS_NEW_FRIEND_LIST, new HashMap<String, String>(), resultListener);
    }

    public void httpAgreeFriend(String accid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        httpTool.httpLoadPost(UserCloudApi.FANS_AGREE_FRIEND, params, resultListener);
    }

    /**
     * isBlack goes out as the text "true" or "false".
     */
    public void httpSetBlack(String accid, boolean isBlack, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("isBlack", String.valueOf(isBlack));
        httpTool.httpLoadPost(UserCloudApi.FANS_SET_BLACK, params, resultListener);
    }

    /**
     * remark is posted as given alongside accid.
     */
    public void httpSetRemark(String accid, String remark, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("remark", remark);
        httpTool.httpLoadPost(UserCloudApi.FANS_SET_REMARK, params, resultListener);
    }

    /**
     * Only accid goes out.
     */
    public void httpDeleteFriend(String accid, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        httpTool.httpLoadPost(UserCloudApi.FANS_DELETE_FRIEND, params, resultListener);
    }
}
