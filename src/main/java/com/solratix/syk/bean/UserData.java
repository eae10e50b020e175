package com.solratix.syk.bean;

/**
 * The signed-in user's session id and mobile number, held for the whole process. The login code
 * fills it; logging out clears it.
 */
public class UserData {

    private static UserData instance;

    private String sessionId;
    private String mobile;

    public static synchronized UserData getInstance() {
        if (instance == null) {
            instance = new UserData();
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void clear() {
        sessionId = null;
        mobile = null;
    }
}
