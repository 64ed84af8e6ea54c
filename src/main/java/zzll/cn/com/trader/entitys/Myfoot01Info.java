/*
 * Groups one day's label with the goods items seen that day. The list is returned as stored, so
 * changes made through it change this object.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * The footprints of one day.
 */
public class Myfoot01Info {

    private String time;
    private List<Myfoot02Info> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Myfoot02Info> getList() {
        return list;
    }

    public void setList(List<Myfoot02Info> list) {
        this.list = list;
    }
}
