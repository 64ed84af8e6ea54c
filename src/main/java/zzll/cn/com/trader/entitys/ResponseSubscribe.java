package zzll.cn.com.trader.entitys;

/**
 * Response envelope of the income statistics. The server's "code" is read as ret and its "msg" as
 * the message to show.
 */
public class ResponseSubscribe<T> {
    private int code;
    private String msg;
    private T data;

    public int getRet() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getShowMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
