package com.solratix.syk.config.change;

import com.solratix.syk.ui.login.act.LoginAct;

/**
 * App-wide settings that other screens read.
 */
public class DataConfig {
    /** The screen a user who is signed out lands on. */
    public static final Class<?> LOGIN_CLASS = LoginAct.class;
}
