package com.solratix.syk.bean;

/**
 * One entry of the reply to a contacts upload. The app only hands the list on and reads no field.
 */
public class ContactsBean {
}
