/*
 * Generic response envelope whose public fields code, msg, time, count and data are read directly
 * or through getters, with the type of data chosen by the caller.
 */
package zzll.cn.com.trader.entitys;

import java.io.Serializable;

public class HttpResult<T> implements Serializable {
    public int code;
    public String msg;
    public String time;
    public String count;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints code, msg, time and data on separate lines; count is left out.
        return "BaseResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\ttime='" + time + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
