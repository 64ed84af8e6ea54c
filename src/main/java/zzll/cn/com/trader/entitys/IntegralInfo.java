/*
 * Holds the two header figures, usable points and growth, as text rather than numbers, so any
 * arithmetic needs parsing first. Getters return what the setters stored, and null before that.
 */
package zzll.cn.com.trader.entitys;

/**
 * Points header: usable points and growth value.
 */
public class IntegralInfo {
    private String use_integral;
    private String growth;

    public String getUse_integral() {
        return use_integral;
    }

    public void setUse_integral(String use_integral) {
        this.use_integral = use_integral;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }
}
