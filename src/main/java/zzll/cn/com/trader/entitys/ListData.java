package zzll.cn.com.trader.entitys;

/**
 * Response envelope of a list request: code, compared with ApiConfig.SUCCESS by the caller, and
 * data, whose type is chosen by the caller.
 */
public class ListData<T> {
    public int code;
    public T data;
}
