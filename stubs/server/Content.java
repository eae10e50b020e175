// Stand-in for the app's backend (not served): ad and welcome content, content pages by id.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.BackendServer.ok;

/** Content the operators publish: the splash ad, the welcome page and the pages by id (agreements, service contact). */
class Content {
    private final Map<Integer, String[]> pages = new LinkedHashMap<>();
    private final Map<String, Object> ad = new LinkedHashMap<>();
    private final Map<String, Object> welcome = new LinkedHashMap<>();

    Content(BackendServer server) {
        page(9, "注册协议", "<h3>注册协议</h3><p>注册即表示您同意遵守本平台的用户规则。</p>");
        page(5, "银行卡协议", "<h3>银行卡协议</h3><p>绑定的银行卡须为本人名下的储蓄卡。</p>");
        page(4, "客服电话", "400-000-0000");
        page(6, "提现协议", "<h3>提现协议</h3><p>提现将在审核后到账。</p>");
        page(7, "支持的银行卡", "<h3>支持的银行卡</h3><p>支持主要银行的储蓄卡。</p>");
        page(8, "用户协议", "<h3>用户协议</h3><p>请在使用前仔细阅读本协议。</p>");
        page(12, "用户登录协议", "<h3>用户登录协议</h3><p>登录即表示您同意本协议。</p>");
        page(14, "隐私政策", "<h3>隐私政策</h3><p>我们只在提供服务所需的范围内使用您的信息。</p>");
        server.putFile("content/ad.png", BackendServer.png("SYK", 360, 640, false));
        ad.put("image", "content/ad.png");
        ad.put("link", "");
        ad.put("showTime", 5);
        server.putFile("content/welcome.png", BackendServer.png("SYK", 360, 640, false));
        welcome.put("image", "content/welcome.png");
        welcome.put("title", "欢迎使用");
    }

    private void page(int id, String name, String html) {
        pages.put(id, new String[]{name, html});
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/adsGuide", r -> ok(ad));
        endpoints.put("user/welcome", r -> ok(welcome));
        endpoints.put("user/content/get", this::contentGet);
    }

    private Map<String, Object> contentGet(Request r) {
        String[] page;
        try {
            page = pages.get(Integer.parseInt(r.get("id")));
        } catch (NumberFormatException e) {
            page = null;
        }
        if (page == null) {
            throw Accounts.refused("内容不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Integer.parseInt(r.get("id")));
        data.put("name", page[0]);
        data.put("title", page[0]);
        data.put("content", page[1]);
        return ok(data);
    }
}
