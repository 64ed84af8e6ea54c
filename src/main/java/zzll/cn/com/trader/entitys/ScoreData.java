/*
 * The outer class has no fields and only groups GameLuck and NewSign, two mutable beans whose
 * fields are all text. Flags such as state and red are strings, so checks compare them with "0"
 * using equals, not with the number 0.
 */
package zzll.cn.com.trader.entitys;

/**
 * Holder of the member-centre replies parsed one by one.
 */
public class ScoreData {

    /**
     * A game or prize entry; state "0" means its points are not claimed yet.
     */
    public static class GameLuck {

        private String id;
        private String name;
        private String img;
        private String desc;
        /**
         * The points are text; parse before adding, so "10" becomes 10.
         */
        private String integral;
        /**
         * The state is compared as text, so "0" is the unclaimed case, and any other string,
         * including "00", counts as not "0".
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

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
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
     * red "0" means the points are claimed directly, other values open a red packet.
     */
    public static class NewSign {

        private String id;
        /**
         * Only the exact text "0" selects the direct claim. A value such as "00" or " 0" falls
         * into the red packet branch.
         */
        private String red;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
