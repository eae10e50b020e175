package com.solratix.syk.ui.main.reminder;

import java.util.HashMap;
import java.util.Map;

/**
 * 未读数: the unread counts by ReminderId, and the badge text that shows them.
 */
public class ReminderManager {
    private static ReminderManager instance;
    private final Map<Integer, Integer> unreadNums = new HashMap<>();

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public synchronized void updateSessionUnreadNum(int unreadNum) {
        unreadNums.put(ReminderId.SESSION, unreadNum);
    }

    public synchronized int getUnreadNum(int reminderId) {
        Integer num = unreadNums.get(reminderId);
        return num == null ? 0 : num;
    }

    /** "" for none, the count up to the limit, then the limit with a "+" (e.g. "99+"). */
    public String getUnreadText(int reminderId) {
        int num = getUnreadNum(reminderId);
        if (num <= 0) {
            return "";
        }
        int shown = ReminderSettings.unreadMessageShowRule(num);
        return shown < num ? shown + "+" : String.valueOf(shown);
    }
}
