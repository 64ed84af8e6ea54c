package zzll.cn.com.trader.entitys;

import java.io.Serializable;

/**
 * Response envelope of the withdrawal calls, whose payload comes under "info".
 */
public class MyResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T info;
}
