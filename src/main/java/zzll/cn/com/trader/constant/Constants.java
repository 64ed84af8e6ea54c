package zzll.cn.com.trader.constant;

public class Constants {
    /** The "ret" value of a successful ResponseSubscribe answer. */
    public static final int SUCCESS_CODE = 200;
}
