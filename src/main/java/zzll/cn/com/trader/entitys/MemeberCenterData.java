/*
 * The outer class holds no data and only groups two nested entry types. Each nested class is a
 * mutable bean whose getters return what its setters stored, and null before that.
 */
package zzll.cn.com.trader.entitys;

/**
 * Lists of the member centre.
 */
public class MemeberCenterData {
    /**
     * Privilege, welfare or task entry of the member centre.
     */
    public static class Privilege {
        /**
         * Every field is text, id and state included. A check on state is therefore a string
         * comparison: "1" and 1 do not match under equals.
         */
        private String id;
        private String name;
        private String img;
        private String desc;
        /**
         * The state is text with no value fixed here. It is read only by callers, which decide
         * what each value means on screen.
         */
        private String state;
        private String url;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Goods of the points mall.
     */
    public static class Exchange {
        /**
         * Only an id and a main image are kept. A name or price for the goods would need new
         * fields here.
         */
        private String id;
        private String main_img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMain_img() {
            return main_img;
        }

        public void setMain_img(String main_img) {
            this.main_img = main_img;
        }
    }
}
