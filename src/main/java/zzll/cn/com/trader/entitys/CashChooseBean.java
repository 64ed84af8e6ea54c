/*
 * Holds one withdrawal amount as text, with no parsing or checks.
 */
package zzll.cn.com.trader.entitys;

/**
 * Withdrawal amount choice.
 */
public class CashChooseBean {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
