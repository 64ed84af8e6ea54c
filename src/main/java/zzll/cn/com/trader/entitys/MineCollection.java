package zzll.cn.com.trader.entitys;

/**
 * Balance of one income category, as withdrawals/get_income returns it.
 */
public class MineCollection {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
