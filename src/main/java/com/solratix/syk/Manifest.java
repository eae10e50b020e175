/*
 * Holds the app's custom permission names as string constants in a nested class named permission,
 * so code can refer to them by field instead of repeating the literal text.
 */
package com.solratix.syk;

public final class Manifest {
    /**
     * Each value is a full permission name, written exactly as it is used.
     */
    public static final class permission {
        public static final String C2D_MESSAGE3 = "com.netease.nim.demo.permission.C2D_MESSAGE3";
        public static final String MESSAGE3 = "com.netease.nim.demo.push.permission.MESSAGE3";
        public static final String MIPUSH_RECEIVE = "com.solratix.syk.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.solratix.syk.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.solratix.syk.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.solratix.syk.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE_MSG = "com.solratix.syk.permission.RECEIVE_MSG";
    }
}
