/*
 * Checks phone numbers, e-mail addresses and nicknames against fixed patterns, and rounds doubles
 * to two decimals for display; each check returns false on null.
 */
package zzll.cn.com.trader.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * Eleven digits, starting with 1 and then 3 to 9: 13812345678 matches, 12812345678 does not.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    /** Chinese characters, Latin letters and digits only. */
    private static final Pattern ZYS = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    /** A nickname made of Chinese, English letters and digits. */
    public static boolean isZYS(CharSequence input) {
        return input != null && ZYS.matcher(input).matches();
    }

    /** Two decimals, half-up: 3.456 gives "3.46". */
    public static String charDouble2(double value) {
        // Going through Double.toString keeps the decimal form as printed, so 2.675 rounds to 2.68
        // rather than following its slightly lower binary value.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
