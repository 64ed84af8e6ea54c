package zzll.cn.com.trader.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /** An amount with two decimals (half-up) and "元": "12.5" gives "12.50元"; unreadable gives "0.00元". */
    public static String formatMoneyAndyuan(Object money) {
        BigDecimal value;
        try {
            value = new BigDecimal(String.valueOf(money).trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元";
    }
}
