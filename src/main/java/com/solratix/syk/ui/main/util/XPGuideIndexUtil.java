package com.solratix.syk.ui.main.util;

/**
 * The main screen's bottom tabs: their order and the one chosen.
 */
public class XPGuideIndexUtil {
    public static final int SHOP = 0;
    public static final int MESSAGE = 1;
    public static final int ADDRESS_BOOK = 2;
    public static final int DISCOVER = 3;
    public static final int MINE = 4;

    /** The tab shown now (one of the constants above). */
    public static int selIndex = MESSAGE;
}
