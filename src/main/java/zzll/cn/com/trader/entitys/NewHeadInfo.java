/*
 * Wraps the headline list. Each NewHeadInfoList row carries a type, display texts, an image and
 * two possible targets, and the type picks between the targets. The type is text, so checks
 * compare it with "1" or "2" as strings.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * The headline rows of the home page.
 */
public class NewHeadInfo {

    private List<NewHeadInfoList> list;

    public List<NewHeadInfoList> getList() {
        return list;
    }

    public void setList(List<NewHeadInfoList> list) {
        this.list = list;
    }

    /**
     * type "1" opens first_path as a page, "2" opens the goods goods_id.
     */
    public static class NewHeadInfoList {

        /**
         * Compare the type as text: the string "1" and the number 1 differ under equals, so the
         * check must stay on strings.
         */
        private String type;
        private String first_name;
        /**
         * The path is read only for type "1". For type "2", goods_id is used instead, so a row may
         * leave whichever field it does not use as null.
         */
        private String first_path;
        private String first_img;
        private String cate_name;
        /**
         * The goods id is text and is used only when the type is "2".
         */
        private String goods_id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getFirst_path() {
            return first_path;
        }

        public void setFirst_path(String first_path) {
            this.first_path = first_path;
        }

        public String getFirst_img() {
            return first_img;
        }

        public void setFirst_img(String first_img) {
            this.first_img = first_img;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }
    }
}
