package zzll.cn.com.trader.entitys;

import java.util.List;
import com.alibaba.fastjson.JSONObject;

/**
 * Brands and goods of the brand page, parsed with fastjson; NewBrandFragment turns them into OptimaInfo.
 */
public class NewBrandListInfo {

    private List<NewOptimaInfo> brand;
    private List<NewOptimaInfo> goods;

    public List<NewOptimaInfo> getBrand() {
        return brand;
    }

    public void setBrand(List<NewOptimaInfo> brand) {
        this.brand = brand;
    }

    public List<NewOptimaInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<NewOptimaInfo> goods) {
        this.goods = goods;
    }

    /**
     * list keeps each goods item as parsed, so no key is lost on the way to OptimaInfo.
     */
    public static class NewOptimaInfo {

        private String id;
        private String name;
        private String logo;
        private List<JSONObject> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<JSONObject> getList() {
            return list;
        }

        public void setList(List<JSONObject> list) {
            this.list = list;
        }
    }
}
