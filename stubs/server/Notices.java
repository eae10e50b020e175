// Stand-in for the app's backend (not served): the notices operators publish to the Messages tab.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Endpoint;

import static server.BackendServer.ok;
import static server.Accounts.refused;

/** The scrolling notice bar and the popup announcement with its frequency (1 every time, 2 hourly, 3 daily, 4 weekly). */
public class Notices {
    private final Map<String, Object> roll = new LinkedHashMap<>();
    private final Map<String, Object> frame = new LinkedHashMap<>();
    /** System notices sent to users, by id (position + 1). */
    private final List<Map<String, Object>> published = new ArrayList<>();
    /** The IM account that system notices come from. */
    public static final String NOTICE_ACCID = "notice";

    Notices() {
        reset();
    }

    /** The notices as the server starts with them. */
    public synchronized void reset() {
        setRollNotice("欢迎使用，请勿向陌生人转账，谨防诈骗。", true);
        setNoticeFrame("平台公告", "<p>请妥善保管账号与支付密码，客服不会向您索要验证码。</p>", true, "3");
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/notice/roll", r -> ok(copy(roll)));
        endpoints.put("user/notice/showFrame", r -> ok(copy(frame)));
        endpoints.put("user/notice/content", r -> ok(copy(notice(r.require("noticeId", "缺少公告")))));
    }

    private synchronized Map<String, Object> copy(Map<String, Object> notice) {
        return new LinkedHashMap<>(notice);
    }

    /** What the notice bar shows; it is shown only while open and not empty. */
    public synchronized void setRollNotice(String content, boolean open) {
        roll.put("content", content);
        roll.put("isOpen", open ? 1 : 0);
    }

    /** The popup announcement; type "1" to "4" is how often one device shows it. */
    public synchronized void setNoticeFrame(String title, String content, boolean enable, String type) {
        frame.put("title", title);
        frame.put("content", content);
        frame.put("isEnable", enable);
        frame.put("type", type);
    }

    private synchronized Map<String, Object> notice(String id) {
        int index = id.matches("\\d{1,9}") ? Integer.parseInt(id) - 1 : -1;
        if (index < 0 || index >= published.size()) {
            throw refused("公告不存在");
        }
        return published.get(index);
    }

    /** An operator sends a system notice (a page of HTML) to a user: it reaches their chat as a message (type 14). */
    public synchronized String sendSystemNotice(String accid, String title, String subtitle, String image, String html) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("title", title);
        notice.put("content", html);
        published.add(notice);
        String id = String.valueOf(published.size());
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", 14);
        message.put("id", id);
        message.put("title", title);
        message.put("subtitle", subtitle);
        message.put("image", image);
        message.put("time", System.currentTimeMillis());
        BackendServer.notice(NOTICE_ACCID, "系统通知", accid, message);
        return id;
    }
}
