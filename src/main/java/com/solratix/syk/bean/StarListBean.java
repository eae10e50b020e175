package com.solratix.syk.bean;

/**
 * A collected-messages entry handed through the send-collection dialog. The app reads no field.
 */
public class StarListBean {
}
