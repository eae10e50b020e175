package com.velmero.core.common.tools.num;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money amounts as text with two decimals, rounded half up. */
public class DoubleUtil {

    public static String toFormatString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "12.5" gives "12.50"; null or blank gives "0.00"; a text that is no number is returned as it is. */
    public static String toFormatString(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "0.00";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
