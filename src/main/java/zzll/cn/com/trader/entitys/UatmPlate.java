/*
 * A mutable pair of strings, a category id and a name, with bare getters and setters and no
 * checks.
 */
package zzll.cn.com.trader.entitys;

public class UatmPlate {

    private String cate_id;
    private String name;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
