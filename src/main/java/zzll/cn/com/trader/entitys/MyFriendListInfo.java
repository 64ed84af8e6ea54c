/*
 * Mutable bean for one row of the team list. All nine fields are text, including the counts,
 * incomes and registration time, so callers convert them before any arithmetic or date formatting.
 * Each getter returns what its setter stored, and null before that.
 */
package zzll.cn.com.trader.entitys;

/**
 * A friend of the team list. is_leader holds the role name (e.g. "彼彼粉"), reg_time Unix seconds.
 */
public class MyFriendListInfo {

    private String nickname;
    private String is_leader;
    private String mobile;
    /**
     * Seconds held as text: parse the value and multiply by 1000 before building a java.util.Date.
     * For example, "1600000000" gives 1600000000000 ms.
     */
    private String reg_time;
    private String todayIncome;
    private String monthIncome;
    private String firstCount;
    private String head_pic;
    /**
     * The order count is text, like firstCount, so sums across friends need parsing first.
     */
    private String order_count;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The getter is named is_leader() rather than getIs_leader(), so callers must use that name.
     * It returns the role text, not a boolean.
     */
    public String is_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getFirstCount() {
        return firstCount;
    }

    public void setFirstCount(String firstCount) {
        this.firstCount = firstCount;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }
}
