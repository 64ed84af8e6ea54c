package zzll.cn.com.trader.entitys;

/**
 * Courier name offered in the return form.
 */
public class ExpressBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
