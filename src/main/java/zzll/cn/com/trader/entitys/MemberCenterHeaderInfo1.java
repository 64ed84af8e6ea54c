/*
 * The outer class holds no state of its own and only groups the nested popup type. PopInfo1
 * carries each popup's image, link, title, platform and two int flags through plain getters and
 * setters.
 */
package zzll.cn.com.trader.entitys;

/**
 * Holder of the start-up popup entries.
 */
public class MemberCenterHeaderInfo1 {
    /**
     * Start-up popup ad. Only is_alert 1 is shown.
     */
    public static class PopInfo1 {
        private String image;
        private String url;
        private String title;
        /**
         * This is an int, so a popup whose flag was never set reads 0. Since only 1 is shown, such
         * a popup stays hidden by default.
         */
        private int is_alert;
        private int is_userId;
        /**
         * The platform is kept as text, so any check on it must compare strings.
         */
        private String plat_type;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_alert() {
            return is_alert;
        }

        public void setIs_alert(int is_alert) {
            this.is_alert = is_alert;
        }

        public int getIs_userId() {
            return is_userId;
        }

        public void setIs_userId(int is_userId) {
            this.is_userId = is_userId;
        }

        public String getPlat_type() {
            return plat_type;
        }

        public void setPlat_type(String plat_type) {
            this.plat_type = plat_type;
        }
    }
}
