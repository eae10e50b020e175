// Stand-in for the app's backend (not served): the face check that a login flagged as risky must pass.
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer.Endpoint;
import server.BackendServer.Request;

import static server.Accounts.refused;
import static server.BackendServer.ok;

/**
 * Works on the logins that Accounts holds back for a face check (by their encryption value): the app
 * sends name and ID number for a sign key, the liveness vendor runs the check, and a passed check's
 * order id completes the login.
 */
class FaceChecks {
    private static final String ID_CARD = "\\d{17}[\\dX]";

    private final BackendServer server;
    /** Checks under way, by the pending login's encryption value. */
    private final Map<String, Check> checks = new HashMap<>();
    /** Passed liveness checks as the vendor reports them: clientOrderId -> sign key. */
    private final Map<String, String> passedOrders = new HashMap<>();

    private static class Check {
        final String signKey = Accounts.randomHex(16);
        final String name, idCard, device;

        Check(String name, String idCard, String device) {
            this.name = name;
            this.idCard = idCard;
            this.device = device;
        }
    }

    FaceChecks(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Endpoint> endpoints) {
        endpoints.put("user/getFaceAuthToken", this::signKey);
        endpoints.put("user/verifyFaceAuthToken", this::verify);
    }

    private User pending(Request r) {
        User user = server.accounts.pendingFaceChecks.get(r.get("encryption"));
        if (user == null) {
            throw refused("人脸验证已失效，请重新登录");
        }
        return user;
    }

    private static boolean differs(Object known, String given) {
        return known != null && !known.toString().isEmpty() && !known.toString().equalsIgnoreCase(given);
    }

    /** NEW_GET_FACE_AUTH_TOKEN: name and ID number (matching the account's real name, if it has one) -> data.signKey. */
    private Map<String, Object> signKey(Request r) {
        User user = pending(r);
        String name = r.require("name", "请输入真实姓名");
        String idCard = r.require("idCard", "请输入身份证号").toUpperCase();
        if (!idCard.matches(ID_CARD)) {
            throw refused("身份证号格式不正确");
        }
        if (differs(user.profile.get("realName"), name) || differs(user.profile.get("idcard"), idCard)) {
            throw refused("姓名或身份证号与账号实名信息不符");
        }
        Check check = new Check(name, idCard, r.get("phoneUuid"));
        checks.put(r.get("encryption"), check);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("signKey", check.signKey);
        return ok(data);
    }

    /** The liveness vendor's record of a passed check for this sign key: its clientOrderId. */
    String passLiveness(String signKey) {
        String order = Accounts.randomHex(12);
        passedOrders.put(order, signKey);
        return order;
    }

    /** NEW_VERIFY_FACE_AUTH_TOKEN: a passed check of this login's sign key, from the same device -> a login reply. */
    private Map<String, Object> verify(Request r) {
        String encryption = r.get("encryption");
        User user = pending(r);
        Check check = checks.get(encryption);
        if (check == null) {
            throw refused("请先进行人脸识别");
        }
        if (!check.device.equals(r.get("phoneUuid"))) {
            throw refused("请在发起人脸识别的设备上完成验证");
        }
        if (!check.signKey.equals(passedOrders.remove(r.require("clientOrderId", "人脸识别未通过")))) {
            throw refused("人脸识别未通过");
        }
        checks.remove(encryption);
        server.accounts.pendingFaceChecks.values().removeIf(u -> u == user);
        user.needsFaceCheck = false;
        user.failedLogins = 0;
        user.devices.add(check.device);
        // The verified identity becomes the account's real name (it matched any one it had).
        user.profile.put("realName", check.name);
        user.profile.put("idcard", check.idCard);
        return ok(server.accounts.loginData(user), "人脸识别成功");
    }
}
