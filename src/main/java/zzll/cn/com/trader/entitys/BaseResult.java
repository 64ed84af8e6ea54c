package zzll.cn.com.trader.entitys;

/**
 * Response envelope read only for its data, whose type is chosen by the caller.
 */
public class BaseResult<T> {
    public T data;
}
