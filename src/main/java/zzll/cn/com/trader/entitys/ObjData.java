package zzll.cn.com.trader.entitys;

import java.io.Serializable;

/**
 * Response envelope holding one object under "data".
 */
public class ObjData<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}
