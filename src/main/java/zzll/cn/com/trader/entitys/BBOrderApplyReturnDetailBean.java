/*
 * Carries one after-sales request as plain text fields with getters and setters and no checks, so
 * every value, including state and the two times, is whatever the source supplied and may be null.
 */
package zzll.cn.com.trader.entitys;

/**
 * After-sales request of an order. refund_img is a comma-separated list of image URLs.
 */
public class BBOrderApplyReturnDetailBean {
    /**
     * state is text, so compare it with equals against the expected string, after allowing for
     * null when it was never set.
     */
    private String state;
    private String consignee;
    private String phone;
    private String address;
    private String order_sn;
    /**
     * addtime and updatatime are held as unparsed text; any formatting happens where they are
     * read.
     */
    private String addtime;
    private String updatatime;
    private String reason;
    private String refund_desc;
    /**
     * Split on commas to get the individual URLs. A null value means there are no images, and in
     * Java splitting an empty string yields one empty element, so skip blank entries.
     */
    private String refund_img;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUpdatatime() {
        return updatatime;
    }

    public void setUpdatatime(String updatatime) {
        this.updatatime = updatatime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRefund_desc() {
        return refund_desc;
    }

    public void setRefund_desc(String refund_desc) {
        this.refund_desc = refund_desc;
    }

    public String getRefund_img() {
        return refund_img;
    }

    public void setRefund_img(String refund_img) {
        this.refund_img = refund_img;
    }
}
