/*
 * Rounds numbers to a fixed count of decimal places with HALF_UP. The result is either a plain,
 * non-scientific string or a rounded double or float.
 */
package zzll.cn.com.trader.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    public static String keepPrecision(String valSource, int scale) {
        // HALF_UP rounds ties away from zero: "2.345" at scale 2 gives "2.35" and "-2.345" gives
        // "-2.35". A non-numeric string throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(valSource).setScale(scale, RoundingMode.HALF_UP);
        return bigDecimal.toPlainString();
    }

    public static String keepPrecision(Number number, int scale) {
        return keepPrecision(String.valueOf(number), scale);
    }

    public static double keepPrecision(double valSource, int scale) {
        // new BigDecimal(double) keeps the exact binary value, whereas the Number overload rounds
        // the String.valueOf form.
        BigDecimal bd = new BigDecimal(valSource);
        bd = bd.setScale(scale,RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static float keepPrecision(float valSource, int scale) {
        BigDecimal bd = new BigDecimal(valSource);
        bd = bd.setScale(scale,RoundingMode.HALF_UP);
        return bd.floatValue();
    }
}
