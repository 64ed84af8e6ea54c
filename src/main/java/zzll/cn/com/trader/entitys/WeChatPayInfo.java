/*
 * Holds the six string values a payment call needs, filled through setters and read back unchanged
 * through getters. Nothing here signs, checks or formats them, so each must reach the pay request
 * exactly as received.
 */
package zzll.cn.com.trader.entitys;

/**
 * The server-signed arguments of a WeChat pay request.
 */
public class WeChatPayInfo {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as text, so it is passed on exactly as given rather than reformatted.
     */
    private String timestamp;
    private String sign;
    private String device_info;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, the sign included; a null field shows as null.
        return "WeChatPayInfo{partnerid='" + partnerid + "', prepayid='" + prepayid + "', noncestr='" + noncestr
                + "', timestamp='" + timestamp + "', sign='" + sign + "', device_info='" + device_info + "'}";
    }
}
