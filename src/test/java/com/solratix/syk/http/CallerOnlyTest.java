/*
 * Logs in a fresh user through the shared screen flow, then calls the HttpCenter tools and util
 * helpers directly, which no screen does. Both callback styles push whatever they receive onto one
 * queue. reply idles the main looper until an item arrives and removes the oldest, so each request
 * must be followed by one reply read, in the same order. data and refusal assert the reply's code
 * and unwrap its data or desc. Server-side effects are checked through later reads or through
 * BackendServer queries.
 */
package com.solratix.syk.http;

import android.app.Activity;

import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.solratix.syk.AppTest;
import com.solratix.syk.ui.message.util.ContactsUtil;
import com.solratix.syk.ui.mine.util.MsgUtil;
import com.solratix.syk.ui.mine.util.SetBgUtil;
import com.solratix.syk.ui.world.util.XPWorldUtil;
import com.solratix.syk.utils.xp.XPRongIMUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.ResultListener;
import com.velmero.core.common.tools.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The request helpers that no screen calls, reached through HttpCenter by a logged-in user. */
public class CallerOnlyTest extends AppTest {
    /**
     * FIFO queue of every answer, shared by both callback objects.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Success and error both store the raw object, so a test tells them apart only by what the
     * object holds.
     */
    private final RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void success(Object object) {
            got.add(object);
        }

        @Override
        public void error(Object object) {
            got.add(object);
        }
    };

    /**
     * A failed call stores the exception, so a later cast to JSONObject in data or refusal fails
     * with a ClassCastException rather than an assertion.
     */
    private final ResultListener listener = new ResultListener() {
        @Override
        public void success(int requestId, Call call, Response response, JSONObject result, Object... object) {
            got.add(result);
        }

        @Override
        public void fail(int requestId, Call call, Exception e, Object... object) {
            got.add(e);
        }
    };

    /**
     * The cast is unchecked: a wrong type only fails where the caller first uses the value.
     */
    @SuppressWarnings("unchecked")
    private <T> T reply() {
        // waitFor gives up after 30 seconds with a timeout assertion.
        waitFor("a reply", () -> !got.isEmpty());
        return (T) got.remove(0);
    }

    private JSONObject data() {
        JSONObject reply = reply();
        // The whole reply is the failure message, so a refused call shows its desc.
        assertEquals(reply.toString(), 1, reply.optInt("code"));
        return reply.optJSONObject("data");
    }

    private String refusal() {
        JSONObject reply = reply();
        assertEquals(0, reply.optInt("code"));
        return reply.optString("desc");
    }

    private HttpCenter http() {
        return HttpCenter.getInstance(app);
    }

    /**
     * The area lookups walk from the second province's list to its first city, which has two
     * districts.
     */
    @Test
    public void addressesAreAddedEditedAndDeletedWithTheDefaultFirst() throws Exception {
        loginAs(newMobile());
        http().getAddressHttpTool().httpAreaGetByShengList(listener);
        JSONArray provinces = ((JSONObject) reply()).getJSONArray("data");
        http().getAddressHttpTool().httpAreaGetByShiList(provinces.getJSONObject(1).getString("id"), listener);
        String city = ((JSONObject) reply()).getJSONArray("data").getJSONObject(0).getString("id");
        http().getAddressHttpTool().httpAreaGetByQuList(city, listener);
        assertEquals(2, ((JSONObject) reply()).getJSONArray("data").length());
        // A seven-digit mobile is refused before anything is stored.
        http().getAddressHttpTool().httpAddressAdd(null, "张三", "1380000", null, "广东省", "广州市", "天河区", "路1号", 0, "", listener);
        assertEquals("手机号格式不正确", refusal());
        http().getAddressHttpTool().httpAddressAdd(null, "张三", "13800000000", null, "广东省", "广州市", "天河区", "路1号", 0, "", listener);
        long first = data().getLong("id");
        http().getAddressHttpTool().httpAddressAdd(null, "李四", "13800000001", null, "北京市", "北京市", "东城区", "街2号", 1, "", listener);
        data();
        // Null arguments leave those fields as they were: the name stays while the street and the
        // choice flag change.
        http().getAddressHttpTool().httpAddressEdit(null, first, null, null, null, null, null, null, "路3号", 1, null, listener);
        data();
        http().getAddressHttpTool().httpAddressList(null, listener);
        JSONArray list = ((JSONObject) reply()).getJSONArray("data");
        // The edited address, now chosen, is listed first, and the other one loses its flag.
        assertEquals("路3号", list.getJSONObject(0).getString("address"));
        assertEquals("张三", list.getJSONObject(0).getString("name"));
        assertEquals(0, list.getJSONObject(1).getInt("isChoice"));
        http().getAddressHttpTool().httpAddressDel(null, first, listener);
        data();
        http().getAddressHttpTool().httpAddressList(null, listener);
        // After the delete, the remaining address heads the list.
        assertEquals("李四", ((JSONObject) reply()).getJSONArray("data").getJSONObject(0).getString("name"));
    }

    @Test
    public void aPostedVideoIsListedAndLiked() throws Exception {
        Activity main = loginAs(newMobile());
        File video = File.createTempFile("clip", ".mp4");
        // Only the first eight bytes of an MP4 ftyp box header: enough for a file to upload.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        XPWorldUtil world = new XPWorldUtil(main);
        world.httpReleaseVideo(video, null, "第一条", callBack);
        int id = ((JSONObject) reply()).getJSONObject("data").getInt("id");
        world.httpLikeVideo(id, callBack);
        reply();
        world.httpMyVideoList(1, 10, callBack);
        JSONObject row = ((JSONObject) reply()).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("第一条", row.getString("content"));
        // One like from the poster gives a like count of 1 on the listed row.
        assertEquals(1, row.getInt("zanNum"));
    }

    /**
     * A referral code is checked in turn as unknown, as the user's own, as another user's and as
     * already bound, and then read back from the profile.
     */
    @Test
    public void aReferralCodeBindsOnceToAnotherUser() throws Exception {
        String referrer = newMobile();
        server.createAccount(referrer, PASSWORD, "");
        MsgUtil msgUtil = new MsgUtil(loginAs(newMobile()));
        msgUtil.httpSetBgtNo("99999999x", callBack);
        assertEquals("推荐码不存在", ((JSONObject) reply()).optString("desc"));
        http().getUserHttpTool().httpUserInfo(null, listener);
        String own = data().getString("syNumber");
        msgUtil.httpSetBgtNo(own, callBack);
        assertEquals("不能绑定自己的推荐码", ((JSONObject) reply()).optString("desc"));
        // The other account is looked up by its mobile to learn its syNumber.
        http().getFansHttpTool().httpNewGetByNo(null, referrer, listener);
        JSONObject other = data();
        msgUtil.httpSetBgtNo(other.getString("syNumber"), callBack);
        assertEquals(1, ((JSONObject) reply()).getInt("code"));
        msgUtil.httpSetBgtNo(other.getString("syNumber"), callBack);
        assertEquals("已绑定推荐码", ((JSONObject) reply()).optString("desc"));
        http().getUserHttpTool().httpUserInfo(null, listener);
        assertEquals(other.getString("syNumber"), data().getString("bgtNo"));
    }

    @Test
    public void theWallImageIsKeptOnTheProfile() {
        new SetBgUtil(loginAs(newMobile())).setWallImg("upload/wall.png", callBack);
        // The callback receives the stored path itself, not a JSON reply.
        assertEquals("upload/wall.png", reply());
        http().getUserHttpTool().httpUserInfo(null, listener);
        assertEquals("upload/wall.png", data().optString("wallImg"));
    }

    /**
     * Of three contacts, a registered user, an unregistered number and the user's own mobile, only
     * the registered other user matches.
     */
    @Test
    public void uploadedContactsMatchRegisteredUsersWhoAllowMobileSearch() {
        String friend = newMobile();
        server.createAccount(friend, PASSWORD, "");
        String me = newMobile();
        new ContactsUtil(loginAs(me)).httpUploadContacts("[{\"name\":\"甲\",\"mobile\":\"" + friend + "\"},{\"name\":\"乙\",\"mobile\":\""
                + newMobile() + "\"},{\"name\":\"我\",\"mobile\":\"" + me + "\"}]", callBack);
        assertEquals(1, ((List<?>) reply()).size());
    }

    @Test
    public void theServiceQueueCountsWaitersAndAScreenshotIsToldInTheChat() throws Exception {
        String other = server.createAccount(newMobile(), PASSWORD, "");
        XPRongIMUtil util = new XPRongIMUtil(loginAs(newMobile()));
        util.httpRequestCustomerAllProblem("wallet", callBack);
        // The wallet category lists two problems.
        assertEquals(2, ((JSONObject) reply()).getJSONArray("list").length());
        util.httpRequestCustomerLineUpNum("wallet", callBack);
        int ahead = ((JSONObject) reply()).getInt("data");
        util.httpRequestCustomerLineUpNum("wallet", callBack);
        // Asking twice leaves the count unchanged, so one user is counted once in the queue.
        assertEquals(ahead, ((JSONObject) reply()).getInt("data"));
        util.requestScreenshotsInform(null, other, callBack);
        reply();
        // The screenshot notice is written into the local IM store as the first message of the P2P
        // session with the other user.
        assertTrue(ImStore.get().queryMessageListBlock(other, SessionTypeEnum.P2P).get(0).getContent().contains("截屏"));
        http().getFansHttpTool().httpHasWaitWithdrawOrder(listener);
        // A new user has no withdrawal order waiting.
        assertFalse(((JSONObject) reply()).getBoolean("data"));
    }

    @Test
    public void customEmojiAreSavedListedAndRemoved() throws Exception {
        loginAs(newMobile());
        http().getUserHttpTool().httpSaveEmoji(null, "upload/a.gif", listener);
        data();
        http().getUserHttpTool().httpSaveEmoji(null, "upload/a.gif", listener);
        // Saving the same image twice is refused.
        assertEquals("已添加过该表情", refusal());
        http().getUserHttpTool().httpEmojiList(null, 1, 20, listener);
        JSONArray list = data().getJSONArray("list");
        assertEquals(1, list.length());
        http().getUserHttpTool().httpDelEmoji(null, list.getJSONObject(0).getString("id"), listener);
        data();
        http().getUserHttpTool().httpEmojiList(null, 1, 20, listener);
        // After the only emoji is removed, the total is 0.
        assertEquals(0, data().getInt("total"));
    }

    @Test
    public void feedbackAndReportsKeepUploadedImagesOnly() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        String target = server.createAccount(newMobile(), PASSWORD, "");
        File image = File.createTempFile("shot", ".png");
        // Starts with the PNG signature bytes, followed by filler.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        http().getUserHttpTool().httpUploadFiles(Arrays.asList(image), listener);
        // The upload answers with the stored path that the feedback and the report then refer to.
        String path = ((JSONObject) reply()).getJSONArray("data").getString(0);
        http().getUserHttpTool().httpSubmitFeedBack(null, "闪退", null, "upload/none.png", listener);
        assertEquals("图片不存在", refusal());
        http().getUserHttpTool().httpSubmitFeedBack(null, "闪退", null, path, listener);
        data();
        http().getUserHttpTool().httpReportAddreport(null, "", "nobody", "骗子", "诈骗", 1, "", listener);
        assertEquals("举报对象不存在", refusal());
        http().getUserHttpTool().httpReportAddreport(null, "", target, "骗子", "诈骗", 1, path, listener);
        data();
        // Only the two accepted submissions are recorded for this mobile, in the order they were
        // sent.
        assertEquals(Arrays.asList("feedback: 闪退", "report: " + target + ":诈骗:骗子"), server.submitted(mobile));
    }

    @Test
    public void appInfoPagesAnswer() throws Exception {
        loginAs(newMobile());
        http().getUserHttpTool().httpCheckVersion(listener);
        assertTrue(data().has("versionName"));
        http().getUserHttpTool().httpAboutUs(listener);
        assertTrue(data().getString("content").contains("关于我们"));
        http().getUserHttpTool().httpZCXY(listener);
        assertEquals("注册协议", data().getString("title"));
        http().getUserHttpTool().httpAccountFreeze(null, listener);
        assertTrue(data().getString("content").contains("冻结"));
        http().getUserHttpTool().httpGetStateList(listener);
        // The state list starts with the +86 code.
        assertEquals("+86", ((JSONObject) reply()).getJSONArray("data").getJSONObject(0).getString("code"));
    }

    @Test
    public void aPcLoginCodeIsGivenOnlyToALoggedInDevice() {
        loginAs(newMobile());
        // A request carrying another device id is refused; the same request with this emulator's
        // Android id gets a code.
        http().getUserHttpTool().httpUserPCLoginCode("other-phone", "1.0", "b", "app", "pc", "android", listener);
        assertEquals("请在已登录的设备上操作", refusal());
        http().getUserHttpTool().httpUserPCLoginCode(SystemUtil.getAndroidId(app), "1.0", "b", "app", "pc", "android", listener);
        assertFalse(data().optString("code").isEmpty());
    }

    @Test
    public void anotherMobileIsBoundWithItsSmsCode() throws Exception {
        loginAs(newMobile());
        String mobile = newMobile();
        http().getUserHttpTool().httpGetCode(mobile, 14, listener);
        reply();
        // The wrong code is chosen to differ from the one sent: 111111 when the SMS was 000000,
        // otherwise 000000.
        http().getUserHttpTool().httpBindMobile(null, mobile, "000000".equals(server.lastSms(mobile)) ? "111111" : "000000", listener);
        assertEquals("验证码错误或已过期", refusal());
        http().getUserHttpTool().httpBindMobile(null, mobile, server.lastSms(mobile), listener);
        data();
        http().getUserHttpTool().httpUserInfo(null, listener);
        // After a bind with the real SMS code, the profile shows the new mobile.
        assertEquals(mobile, data().getString("mobile"));
    }
}
