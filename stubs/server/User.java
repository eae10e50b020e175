// Stand-in for the app's backend (not served): one account of the in-memory user store.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An account: its secrets and state, and the profile the app reads as MineInfoBean. */
class User {
    /** The switches UPDATE_PRIVATE_INFO changes; all but the last two start on. */
    static final String[] PRIVATE_SWITCHES = {"isEnableSound", "isEnableShock", "isEnableRedSound", "isEnableAllowWithdrawalPopWindow",
            "isEnableSyNumberSearch", "isEnableMobileSearch", "isEnableQrcodeSearch", "isEnableCardSearch", "isEnableEncryption", "isIdentify"};

    final long id;
    final String accid;
    String imToken;
    String mobile;
    private String salt;
    private String passwordHash;
    /** Devices (phoneUuid) that have logged in; a login from another one needs an SMS code. */
    final Set<String> devices = new HashSet<>();
    int failedLogins;
    /** When the private switches were last changed (UPDATE_PRIVATE_INFO allows a few a minute). */
    final java.util.List<Long> switchChanges = new java.util.ArrayList<>();
    /** Set after too many wrong passwords: login then needs face verification until the password is reset. */
    boolean needsFaceCheck;
    final Map<String, Object> profile = new LinkedHashMap<>();

    User(long id, String accid, String syNumber, String mobile, String password, String nick) {
        this.id = id;
        this.accid = accid;
        this.imToken = Accounts.randomHex(16);
        this.mobile = mobile;
        setPassword(password);
        profile.put("userAccid", accid);
        profile.put("syNumber", syNumber);
        profile.put("mobile", mobile);
        profile.put("nick", nick);
        profile.put("avatar", "");
        profile.put("sex", -1);
        profile.put("state", 1);
        profile.put("niceNumbersLevel", 0);
        profile.put("isNiceNumbers", false);
        profile.put("niceNumbersShopIsOpen", false);
        profile.put("identityAuthentication", 0);
        profile.put("groupNum", 0);
        for (int i = 0; i < PRIVATE_SWITCHES.length; i++) {
            profile.put(PRIVATE_SWITCHES[i], i < PRIVATE_SWITCHES.length - 2);
        }
        profile.put("isEnableGroupRed", true);
        profile.put("isEnableWalletSafetyLock", false);
        profile.put("isEnableWalletSafetyLockTime", false);
    }

    String syNumber() {
        return (String) profile.get("syNumber");
    }

    String nick() {
        return (String) profile.get("nick");
    }

    void setPassword(String password) {
        salt = Accounts.randomHex(8);
        passwordHash = hash(password);
    }

    boolean checkPassword(String password) {
        return MessageDigest.isEqual(hash(password).getBytes(StandardCharsets.UTF_8), passwordHash.getBytes(StandardCharsets.UTF_8));
    }

    private String hash(String password) {
        return sha256(salt + password);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The IM account's extension: what chat screens read about the user. */
    String imExtension() {
        return "{\"syNumber\":\"" + syNumber() + "\",\"isNiceNumbers\":" + profile.get("isNiceNumbers")
                + ",\"niceNumbersLevel\":" + profile.get("niceNumbersLevel") + "}";
    }
}
