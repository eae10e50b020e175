// Stand-in for the app's backend (not served): an HTTP server with in-memory state on the loopback address.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.netease.nimlib.sdk.ImStore;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The app's backend: one handler per endpoint path, replies in the app's envelope
 * ({@code code} 1 with {@code data}; {@code code} 0 with {@code errorCode} and {@code desc}).
 * Requests are form-encoded POSTs (query parameters are read too); the session token comes in the
 * {@code token} header or parameter. Files are served under {@code file/}.
 */
public class BackendServer {
    /** errorCode of a request without a valid session (the app calls onOtherLogin). */
    static final int ERROR_NO_SESSION = 2;
    /** errorCode of a refused request (bad input, wrong password, ...). */
    static final int ERROR_REFUSED = 1;

    static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    final Accounts accounts = new Accounts(this);
    final Content content = new Content(this);
    public final Notices notices = new Notices();
    final Moments moments = new Moments(this);
    final Transfers transfers = new Transfers(this);
    final Shop shop = new Shop(this);
    final Profile profile = new Profile(this);
    final Fans fans = new Fans(this);
    final Groups groups = new Groups(this);
    final Topics topics = new Topics(this);
    final World world = new World(this);
    final FaceChecks faceChecks = new FaceChecks(this);
    final Wallets wallets = new Wallets(this);
    final Addresses addresses = new Addresses(this);
    final Support support = new Support(this);
    final AppInfo appInfo = new AppInfo(this);
    final FaceVendor faceVendor = new FaceVendor();

    /** One endpoint: reads the request, does the work, returns the reply envelope or throws a Failure. */
    interface Endpoint {
        Map<String, Object> handle(Request request);
    }

    /** A refused request: answered with code 0. */
    static class Failure extends RuntimeException {
        final int errorCode;
        final Object data;

        Failure(int errorCode, String desc, Object data) {
            super(desc);
            this.errorCode = errorCode;
            this.data = data;
        }

        Failure(int errorCode, String desc) {
            this(errorCode, desc, null);
        }
    }

    /** The parameters and session token of one request. */
    static class Request {
        final Map<String, String> params;
        final String token;
        /** The files of a multipart request, by part name. */
        final Map<String, byte[]> files = new HashMap<>();

        Request(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        String require(String name, String desc) {
            String value = get(name);
            if (value.isEmpty()) {
                throw new Failure(ERROR_REFUSED, desc);
            }
            return value;
        }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        accounts.register(endpoints);
        content.register(endpoints);
        notices.register(endpoints);
        moments.register(endpoints);
        transfers.register(endpoints);
        shop.register(endpoints);
        shop.payer = wallets::payOrder;
        profile.register(endpoints);
        fans.register(endpoints);
        groups.register(endpoints);
        topics.register(endpoints);
        world.register(endpoints);
        faceChecks.register(endpoints);
        wallets.register(endpoints);
        addresses.register(endpoints);
        support.register(endpoints);
        appInfo.register(endpoints);
        faceVendor.register(endpoints);
    }

    /** Starts a server on a free port of the loopback address. */
    public static BackendServer start() {
        System.setProperty("java.awt.headless", "true");
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address for BaseCloudApi, ending in "/". */
    public String baseUrl() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this mobile, or null. */
    public String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    /** An account registered as the register screen would; returns its IM account (accid). */
    public synchronized String createAccount(String mobile, String password, String nick) {
        return accounts.create(mobile, password, nick).accid;
    }

    /** The text shown on the image code with this id, or null once it is used or unknown. */
    public String imageCode(String id) {
        return accounts.imageCode(id);
    }

    /** The liveness vendor reports a passed face check for this sign key; returns the check's clientOrderId. */
    public synchronized String passFaceCheck(String signKey) {
        return faceChecks.passLiveness(signKey);
    }

    /** The account signs in on another phone, as a second device would: this one's session and IM login end. */
    public synchronized void signInElsewhere(String mobile) {
        accounts.signInElsewhere(mobile);
    }

    /** The account's password is reset on another phone: every session of it ends. */
    public synchronized void resetPasswordElsewhere(String mobile, String password) {
        accounts.resetPasswordElsewhere(mobile, password);
    }

    /** Whether the account has an open session. */
    public synchronized boolean signedIn(String mobile) {
        return accounts.signedIn(mobile);
    }

    /** {@code from} asks {@code to} to be friends, as the add-friend screen does. */
    public synchronized void requestFriend(String from, String to) {
        fans.request(accounts.byAccid(from), accounts.byAccid(to));
    }

    /** {@code a} and {@code b} become friends, as when one accepts the other's request. */
    public synchronized void makeFriends(String a, String b) {
        fans.befriend(fans.request(accounts.byAccid(a), accounts.byAccid(b)), accounts.byAccid(a), accounts.byAccid(b));
    }

    /** {@code owner} makes a group of the members (joinMode 1: joins and members' invites need a check); returns its id. */
    public synchronized String createGroup(String owner, int joinMode, String... members) {
        return groups.create(accounts.byAccid(owner), joinMode, java.util.Arrays.asList(members));
    }

    /** The user changes one profile value or privacy switch (e.g. "nick", "isEnableCardSearch"), as the profile screens do. */
    public synchronized void setProfile(String accid, String name, Object value) {
        User user = accounts.byAccid(accid);
        user.profile.put(name, value);
        Accounts.putImAccount(user);
    }

    /** The user has opened the wallet account, set this pay password and recharged this much, as the wallet screens do. */
    public synchronized void fund(String accid, double yuan, String payPassword) {
        wallets.fund(accounts.byAccid(accid), yuan, payPassword);
    }

    /** {@code from} sends a red packet (mode 0 normal, 1 lucky, 2 exclusive to {@code accids}) with their pay password, as the sending screen does; returns its number. */
    public synchronized String sendRedPacket(String from, String to, boolean team, int mode, String amount, int num, String accids, String payPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("toAccid", to);
        params.put("isGroup", String.valueOf(team));
        params.put("mode", String.valueOf(mode));
        params.put("amount", amount);
        params.put("num", String.valueOf(num));
        params.put("accids", accids);
        params.put("payPassword", payPassword);
        return (String) ((Map<?, ?>) transfers.send(accounts.byAccid(from), new Request(params, null)).get("data")).get("redOrderNo");
    }

    /** A member takes a share of a group's red packet, as the red packet dialog does; returns the reply's data. */
    public synchronized Map<?, ?> grabRedPacket(String accid, String redOrderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("redOrderNo", redOrderNo);
        return (Map<?, ?>) transfers.claim(accounts.byAccid(accid), new Request(params, null), true).get("data");
    }

    /** The user's public number (syNumber), as their profile shows it; their collection code carries it. */
    public String syNumber(String accid) {
        return accounts.byAccid(accid).syNumber();
    }

    /** {@code from} transfers money to {@code to} with their pay password, as the transfer screen does; returns the order number. */
    public synchronized String sendTransfer(String from, String to, String amount, String payPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", to);
        params.put("amount", amount);
        params.put("payPassword", payPassword);
        return (String) ((Map<?, ?>) transfers.sendToOne(accounts.byAccid(from), new Request(params, null)).get("data")).get("orderNo");
    }

    /** A day passes for this red packet: it has expired. */
    public synchronized void expireRedPacket(String redOrderNo) {
        transfers.age(redOrderNo);
    }

    /** The user's balance in yuan, as the wallet screen shows it. */
    public synchronized double balance(String accid) {
        return wallets.balance(accounts.byAccid(accid));
    }

    /** The user publishes a moment, as the moments screen does. */
    public synchronized void publishMoment(String accid, String content) {
        moments.publish(accounts.byAccid(accid), content);
    }

    /** A friend who bought a nice-number exchange code of this level gives it to {@code accid}; returns the code. */
    public synchronized String giveNiceNumberCode(String accid, int level) {
        return (String) shop.issueCode(accid, level).get("code");
    }

    /** Sends an SMS code the way a gateway would: here it is printed. */
    void sendSms(String mobile, String code) {
        lastSms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    /** Keeps a file to be served under file/{path}; null removes it. */
    void putFile(String path, byte[] bytes) {
        if (bytes == null) {
            files.remove(path);
        } else {
            files.put(path, bytes);
        }
    }

    static Map<String, Object> ok(Object data, String desc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("desc", desc);
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    /** An operator's IM account (made on first use) sends the user a notice: a custom chat message of this payload. */
    static void notice(String fromAccid, String fromName, String toAccid, Map<String, Object> payload) {
        if (ImStore.get().getUserInfo(fromAccid) == null) {
            ImStore.get().putAccount(fromAccid, Accounts.randomHex(16), fromName, "", null);
        }
        ImStore.get().deliver(fromAccid, toAccid, false, null, GSON.toJson(payload));
    }

    /** A PNG showing the text on a light background, with noise lines when {@code noisy}. */
    static byte[] png(String text, int width, int height, boolean noisy) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 235));
        g.fillRect(0, 0, width, height);
        for (int i = 0; noisy && i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height * 3 / 5));
        int step = width / (text.length() + 1);
        for (int i = 0; i < text.length(); i++) {
            g.setColor(noisy ? new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)) : Color.DARK_GRAY);
            g.drawString(String.valueOf(text.charAt(i)), step / 2 + i * step, height * 3 / 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("file/")) {
                byte[] file = files.get(path.substring("file/".length()));
                send(exchange, file == null ? 404 : 200, path.endsWith(".png") ? "image/png"
                        : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream",
                        file == null ? new byte[0] : file);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(readAll(exchange.getRequestBody()), params);
            } else if (type.startsWith("multipart/form-data")) {
                Multipart.parse(type, exchange.getRequestBody().readAllBytes(), params, files);
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            Request request = new Request(params, token != null ? token : params.get("token"));
            request.files.putAll(files);
            Map<String, Object> reply;
            try {
                synchronized (this) {
                    reply = endpoint.handle(request);
                }
            } catch (Failure failure) {
                reply = new LinkedHashMap<>();
                reply.put("code", 0);
                reply.put("errorCode", failure.errorCode);
                reply.put("desc", failure.getMessage());
                reply.put("data", failure.data);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The operator runs (or stops) the sand payment channel: users then open a sand account and sign before moving money. */
    public synchronized void runSandChannel(boolean on) {
        wallets.sandChannel = on;
    }

    /** The Alipay app authorises this account's Alipay binding, as the user signed in there would. */
    public synchronized void authoriseAlipay(String mobile) {
        wallets.bindAlipay(accounts.byAccount(mobile));
    }

    /** Whether a file is kept under file/{path}. */
    boolean hasFile(String path) {
        return files.containsKey(path);
    }

    /** The feedback and reports this mobile's account submitted: "kind: text" each. */
    public synchronized java.util.List<String> submitted(String mobile) {
        java.util.List<String> list = new java.util.ArrayList<>();
        appInfo.submitted.stream().filter(s -> s[0].equals(mobile)).forEach(s -> list.add(s[1] + ": " + s[2]));
        return list;
    }
}
