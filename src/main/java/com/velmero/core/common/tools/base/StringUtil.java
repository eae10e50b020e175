package com.velmero.core.common.tools.base;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {

    /** null, empty or only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobile(String str) {
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /**
     * An 18-character resident identity number: 17 digits, a valid birth date and the ISO 7064
     * MOD 11-2 check character (0-9 or X).
     */
    public static boolean checkIdentityCode(String code) {
        if (code == null || !code.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        f.setLenient(false);
        try {
            f.parse(code.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(code.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    /** Two decimals, rounded half up: 1.005 gives "1.01"; NaN gives "0.00". */
    public static String doubleToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Masks a number: keeps the first frontKeep and the last endKeep of its first length characters
     * and puts '*' in between, e.g. hideNum("6222021234567890", 0, 4, 16) gives "************7890".
     */
    public static String hideNum(String str, int frontKeep, int endKeep, int length) {
        if (str == null) {
            return "";
        }
        int n = Math.min(length, str.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i < frontKeep || i >= n - endKeep ? str.charAt(i) : '*');
        }
        return sb.toString();
    }
}
