/*
 * Works like Root, except that data is a List<T>. The list is returned as stored and is null until
 * set, so callers check it before iterating.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * Response envelope holding a list under "data".
 */
public class RootList<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
