package zzll.cn.com.trader.utils;

public class Constants {
    /** The "status" of a successful answer from the BB (own-shop) income calls. */
    public static final String REQUEST_SUCCESS = "1";
}
