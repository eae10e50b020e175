/*
 * Caps the unread count shown on reminders at a fixed display maximum.
 */
package com.solratix.syk.ui.main.reminder;

/**
 * 系统提醒
 */
public class ReminderSettings {

    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * Returns the smaller of the count and 99, so 150 becomes 99 and 7 stays 7; a negative count
     * passes through unchanged.
     */
    public static int unreadMessageShowRule(int unreadNumber) {
        return Math.min(ReminderSettings.MAX_UNREAD_SHOW_NUMBER, unreadNumber);
    }
}
