// Stand-in for the Matisse picker's IncapableCause (not served): why a filter refused an item; the stand-in picker shows it as a toast in every form.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int DIALOG = 0x01;

    private final String message;

    public IncapableCause(int form, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
