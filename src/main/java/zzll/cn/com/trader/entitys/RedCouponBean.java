/*
 * Groups two lists of RedCouponCate, named category and type, with plain accessors and no
 * parcelling of its own; each list is null until set.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

public class RedCouponBean {

    private List<RedCouponCate> category;
    private List<RedCouponCate> type;

    public List<RedCouponCate> getCategory() {
        return category;
    }

    public void setCategory(List<RedCouponCate> category) {
        this.category = category;
    }

    public List<RedCouponCate> getType() {
        return type;
    }

    public void setType(List<RedCouponCate> type) {
        this.type = type;
    }

}
