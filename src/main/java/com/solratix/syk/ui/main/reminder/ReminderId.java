/*
 * Integer constants that tell reminder kinds apart, with -1 meaning invalid.
 */
package com.solratix.syk.ui.main.reminder;

/**
 * 系统提醒
 */
public class ReminderId {
    public static final int INVALID = -1;
    public static final int SESSION = 0; //会话列表的最近联系人
    public static final int CONTACT = 1; //通讯录的联系人
}
