package zzll.cn.com.trader.entitys;

/**
 * Response envelope whose callers treat code 1 as success. The type of data is chosen by the
 * caller.
 */
public class BaseModel<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
