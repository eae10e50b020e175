// Stand-in for the app's backend (not served): accounts, sessions, SMS and image codes, profiles.
package server;

import com.netease.nimlib.sdk.ImStore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer.Endpoint;
import server.BackendServer.Failure;
import server.BackendServer.Request;

import static server.BackendServer.ERROR_NO_SESSION;
import static server.BackendServer.ERROR_REFUSED;
import static server.BackendServer.RANDOM;
import static server.BackendServer.ok;

/** The account endpoints and their state. */
class Accounts {
    /** SMS code types: register, reset password, login from a new device, register with an image code. */
    static final int CODE_REGISTER = 0, CODE_FIND_PASSWORD = 1, CODE_LOGIN = 3, CODE_REGISTER_IMAGE = 4;
    static final int ERROR_NEEDS_SMS_CODE = 3, ERROR_NEEDS_FACE_CHECK = 7;
    private static final int MAX_FAILED_LOGINS = 5;
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final String IMAGE_CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String[] PROFILE_TEXTS = {"nick", "birth", "idcard", "realName", "provinceId", "cityId", "areaId"};

    private final BackendServer server;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** SMS codes by mobile#type, image codes by id. */
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final Map<String, Code> imageCodes = new HashMap<>();
    /** Logins waiting for face verification, by the encryption value handed to the app. */
    final Map<String, User> pendingFaceChecks = new HashMap<>();
    private long lastId = 10000;

    private static class Code {
        final String value;
        final long expires = System.currentTimeMillis() + CODE_LIFETIME_MS;

        Code(String value) {
            this.value = value;
        }

        boolean matches(String text) {
            return System.currentTimeMillis() < expires && value.equalsIgnoreCase(text);
        }
    }

    /** The operator's customer-service account, which every profile names. */
    private final User service;

    Accounts(BackendServer server) {
        this.server = server;
        service = create("10000000000", randomHex(8), "客服助手");
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/register", this::registerAccount);
        endpoints.put("user/sendCode", this::sendCode);
        endpoints.put("user/imageCode", this::newImageCode);
        endpoints.put("user/login", this::login);
        endpoints.put("user/findPassword", this::findPassword);
        endpoints.put("user/updatePwd", this::updatePassword);
        endpoints.put("user/logout", this::logout);
        endpoints.put("user/getUserInfo", r -> ok(session(r).profile));
        endpoints.put("user/updateInfo", this::updateInfo);
        endpoints.put("user/updatePrivateInfo", this::updatePrivateInfo);
    }

    static String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return hex.toString();
    }

    static Failure refused(String desc) {
        return new Failure(ERROR_REFUSED, desc);
    }

    /** The user of the request's session. */
    User session(Request r) {
        User user = r.token == null ? null : sessions.get(r.token);
        if (user == null) {
            throw new Failure(ERROR_NO_SESSION, "登录已失效，请重新登录");
        }
        return user;
    }

    String imageCode(String id) {
        Code code = imageCodes.get(id);
        return code == null ? null : code.value;
    }

    User byAccount(String mobileOrSyNumber) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobileOrSyNumber) || user.syNumber().equals(mobileOrSyNumber)) {
                return user;
            }
        }
        return null;
    }

    User byAccid(String accid) {
        for (User user : users.values()) {
            if (user.accid.equals(accid)) {
                return user;
            }
        }
        return null;
    }

    private static String mobile(Request r) {
        String mobile = r.require("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw refused("手机号格式不正确");
        }
        return mobile;
    }

    private static String newPassword(Request r, String name) {
        String password = r.require(name, "请输入密码");
        if (password.length() < 6) {
            throw refused("密码不能少于6位");
        }
        return password;
    }

    private static int intParam(Request r, String name) {
        try {
            return Integer.parseInt(r.get(name));
        } catch (NumberFormatException e) {
            throw refused("参数错误: " + name);
        }
    }

    /** Uses up a matching SMS code of one of the types, or refuses. */
    void checkSmsCode(String mobile, String code, int... types) {
        for (int type : types) {
            Code sent = smsCodes.get(mobile + "#" + type);
            if (sent != null && sent.matches(code)) {
                smsCodes.remove(mobile + "#" + type);
                return;
            }
        }
        throw refused("验证码错误或已过期");
    }

    private Map<String, Object> sendCode(Request r) {
        String mobile = mobile(r);
        int type = intParam(r, "type");
        if (type == CODE_REGISTER_IMAGE || !r.get("id").isEmpty()) {
            // An image code is good for one try, right or wrong.
            Code shown = imageCodes.remove(r.get("id"));
            server.putFile("captcha/" + r.get("id") + ".png", null);
            if (shown == null || !shown.matches(r.get("code"))) {
                throw refused("图形验证码错误");
            }
        }
        boolean registered = byAccount(mobile) != null;
        if ((type == CODE_REGISTER || type == CODE_REGISTER_IMAGE) && registered) {
            throw refused("该手机号已注册");
        }
        if ((type == CODE_FIND_PASSWORD || type == CODE_LOGIN) && !registered) {
            throw refused("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile + "#" + type, new Code(code));
        server.sendSms(mobile, code);
        return ok(null, "验证码已发送");
    }

    private Map<String, Object> newImageCode(Request r) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(IMAGE_CODE_LETTERS.charAt(RANDOM.nextInt(IMAGE_CODE_LETTERS.length())));
        }
        String id = randomHex(8);
        imageCodes.put(id, new Code(text.toString()));
        server.putFile("captcha/" + id + ".png", BackendServer.png(text.toString(), 120, 44, true));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("image", "captcha/" + id + ".png");
        return ok(data);
    }

    private Map<String, Object> registerAccount(Request r) {
        String mobile = mobile(r);
        String password = newPassword(r, "password");
        if (byAccount(mobile) != null) {
            throw refused("该手机号已注册");
        }
        checkSmsCode(mobile, r.require("code", "请输入验证码"), CODE_REGISTER, CODE_REGISTER_IMAGE);
        create(mobile, password, r.get("nick"));
        return ok(null, "注册成功");
    }

    /** The operator's customer-service account. */
    User service() {
        return service;
    }

    /** A new account with a fresh id, IM account and public number. */
    User create(String mobile, String password, String nick) {
        long id = ++lastId;
        String syNumber;
        do {
            syNumber = String.valueOf(10000000 + RANDOM.nextInt(90000000));
        } while (byAccount(syNumber) != null);
        User user = new User(id, "u" + id, syNumber, mobile, password, nick.isEmpty() ? "用户" + mobile.substring(7) : nick);
        users.put(id, user);
        putImAccount(user);
        user.profile.put("customerServiceId", service == null ? user.accid : service.accid);
        return user;
    }

    private Map<String, Object> login(Request r) {
        String account = r.require("mobileOrSyNumber", "请输入手机号或账号");
        String password = r.require("password", "请输入密码");
        User user = byAccount(account);
        if (user == null || !user.checkPassword(password)) {
            if (user != null && ++user.failedLogins >= MAX_FAILED_LOGINS) {
                user.needsFaceCheck = true;
            }
            throw refused("账号或密码错误");
        }
        user.failedLogins = 0;
        if (user.needsFaceCheck) {
            String encryption = randomHex(16);
            pendingFaceChecks.put(encryption, user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("encryption", encryption);
            throw new Failure(ERROR_NEEDS_FACE_CHECK, "账号存在风险，请进行人脸验证", data);
        }
        // The first device is trusted; another one needs an SMS code (type 3) sent to the account's mobile.
        String device = r.get("phoneUuid");
        if (!user.devices.isEmpty() && !user.devices.contains(device)) {
            String code = r.get("code");
            if (code.isEmpty()) {
                throw new Failure(ERROR_NEEDS_SMS_CODE, "新设备登录，请输入短信验证码");
            }
            checkSmsCode(user.mobile, code, CODE_LOGIN);
        }
        user.devices.add(device);
        return ok(loginData(user), "登录成功");
    }

    /** Opens a new session (ending the user's others) and returns what the app keeps after a login. */
    Map<String, Object> loginData(User user) {
        sessions.values().removeIf(u -> u == user);
        String token = randomHex(16);
        sessions.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>(user.profile);
        data.put("id", user.id);
        data.put("token", token);
        data.put("imToken", user.imToken);
        return data;
    }

    private Map<String, Object> findPassword(Request r) {
        String mobile = mobile(r);
        String password = newPassword(r, "password");
        User user = byAccount(mobile);
        if (user == null) {
            throw refused("该手机号未注册");
        }
        int type = r.get("type").isEmpty() ? CODE_FIND_PASSWORD : intParam(r, "type");
        checkSmsCode(mobile, r.require("code", "请输入验证码"), type);
        user.setPassword(password);
        user.failedLogins = 0;
        user.needsFaceCheck = false;
        sessions.values().removeIf(u -> u == user);
        return ok(null, "密码重置成功");
    }

    private Map<String, Object> updatePassword(Request r) {
        User user = session(r);
        if (!user.checkPassword(r.require("oldPwd", "请输入原密码"))) {
            throw refused("原密码错误");
        }
        user.setPassword(newPassword(r, "newPwd"));
        return ok(null, "修改成功");
    }

    private Map<String, Object> logout(Request r) {
        if (r.token != null) {
            sessions.remove(r.token);
        }
        return ok(null, "已退出登录");
    }

    private Map<String, Object> updateInfo(Request r) {
        User user = session(r);
        for (String name : PROFILE_TEXTS) {
            if (r.params.containsKey(name)) {
                user.profile.put(name, r.get(name));
            }
        }
        if (r.params.containsKey("sex")) {
            user.profile.put("sex", intParam(r, "sex"));
        }
        if (r.params.containsKey("avatarUrl")) {
            user.profile.put("avatar", r.get("avatarUrl"));
        }
        putImAccount(user);
        return ok(user.profile, "修改成功");
    }

    private Map<String, Object> updatePrivateInfo(Request r) {
        User user = session(r);
        // At most five switch changes a minute.
        long now = System.currentTimeMillis();
        user.switchChanges.removeIf(t -> t < now - 60000);
        if (user.switchChanges.size() >= 5) {
            throw refused("操作太频繁，请稍后再试");
        }
        user.switchChanges.add(now);
        for (String name : User.PRIVATE_SWITCHES) {
            if (r.params.containsKey(name)) {
                user.profile.put(name, Boolean.parseBoolean(r.get(name)));
            }
        }
        return ok(user.profile, "修改成功");
    }

    /** Registers or updates the user's IM account in the IM store shared with the IM SDK stand-in. */
    static void putImAccount(User user) {
        ImStore.get().putAccount(user.accid, user.imToken, user.nick(), (String) user.profile.get("avatar"), user.imExtension());
    }

    /** The user with this public number, or null. */
    User bySyNumber(String syNumber) {
        for (User user : users.values()) {
            if (user.syNumber().equals(syNumber)) {
                return user;
            }
        }
        return null;
    }

    /** Every account, oldest first. */
    java.util.Collection<User> all() {
        return users.values();
    }

    /** The account signs in on another device: a new session (ending this one's) and a new IM token (ending its IM login). */
    void signInElsewhere(String mobile) {
        User user = byAccount(mobile);
        user.imToken = randomHex(16);
        loginData(user);
        putImAccount(user);
    }

    void resetPasswordElsewhere(String mobile, String password) {
        User user = byAccount(mobile);
        user.setPassword(password);
        sessions.values().removeIf(u -> u == user);
    }

    boolean signedIn(String mobile) {
        return sessions.values().stream().anyMatch(u -> u.mobile.equals(mobile));
    }
}
