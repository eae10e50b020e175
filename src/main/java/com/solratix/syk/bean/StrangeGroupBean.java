package com.solratix.syk.bean;

/**
 * A group the user has not joined, as the invite screen keeps it. The app reads no field.
 */
public class StrangeGroupBean {
}
