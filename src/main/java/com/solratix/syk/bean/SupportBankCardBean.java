package com.solratix.syk.bean;

/**
 * A bank that cards can be bound for. icon is a stored file path.
 */
public class SupportBankCardBean {

    private String name;
    private String code;
    private String icon;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }
}
