package zzll.cn.com.trader.entitys;

/**
 * One goods item of the footprint list. ischeck is not sent by the server; it holds the
 * selection made on screen.
 */
public class Myfoot02Info {

    private String goods_id;
    private String goods_image;
    private String price;
    private String plat_type;
    private boolean ischeck;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlat_type() {
        return plat_type;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
