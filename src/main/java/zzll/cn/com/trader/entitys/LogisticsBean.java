package zzll.cn.com.trader.entitys;

/**
 * One tracking step of a parcel: its text and time.
 */
public class LogisticsBean {
    private String context;
    private String ftime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }
}
