/*
 * Parsed form of the points-orb reply: num is the unclaimed total as text, and content is the list
 * of ScoreDetailsInfo05JAVA orbs. ScoreDetailsInfo02JAVA is the on-screen form of an orb. It pairs
 * the parsed id, name, frozen value and points with a LinearLayout slot and a shown flag.
 * HonbaoInfoJAVA is a separate mutable bean for one red packet or task record. Both toString
 * methods print every field they cover, so a logged reply shows each orb inline.
 */
package zzll.cn.com.trader.entitys;

import android.widget.LinearLayout;
import java.util.List;

/**
 * Java twin of ScoreDetailsInfo4 for fastjson: the unclaimed points total and the orbs to claim.
 */
public class ScoreDetailsInfo4JAVA {

    /**
     * The total is text, so it must be parsed before it is compared with the sum of the orbs'
     * integral_value strings.
     */
    private String num;
    private List<ScoreDetailsInfo05JAVA> content;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<ScoreDetailsInfo05JAVA> getContent() {
        return content;
    }

    public void setContent(List<ScoreDetailsInfo05JAVA> content) {
        this.content = content;
    }

    /**
     * Builds one line from num and content. The list prints through List.toString, which calls
     * each orb's toString below, giving for example num='3', content=[{id='1', ...}].
     */
    @Override
    public String toString() {
        return "ScoreDetailsInfo4JAVA{num='" + num + "', content=" + content + "}";
    }

    /**
     * An orb on screen: view is the slot it is bound to, isShow whether it is shown.
     */
    public static class ScoreDetailsInfo02JAVA {

        /**
         * The flag starts from the constructor argument. setShow changes only the flag and leaves
         * view untouched, so hiding or showing the slot itself is left to the caller.
         */
        private boolean show;
        private String frozen;
        /**
         * This is a reference to a live Android view. While this object is kept, that view and its
         * Context stay reachable, so the object should be dropped together with the screen.
         */
        private LinearLayout view;
        private String id;
        private String name;
        private String integral_value;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getFrozen() {
            return frozen;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public LinearLayout getView() {
            return view;
        }

        public void setView(LinearLayout view) {
            this.view = view;
        }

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

        public String getIntegral_value() {
            return integral_value;
        }

        public void setIntegral_value(String integral_value) {
            this.integral_value = integral_value;
        }

        /**
         * The only constructor takes all six values, so the class has no no-argument constructor.
         * Its id, frozen, name and integral_value match the fields of ScoreDetailsInfo05JAVA,
         * which can be copied in along with a slot and a shown flag.
         */
        public ScoreDetailsInfo02JAVA(boolean show, String frozen, LinearLayout view, String id, String name, String integral_value) {
            this.show = show;
            this.frozen = frozen;
            this.view = view;
            this.id = id;
            this.name = name;
            this.integral_value = integral_value;
        }
    }

    /**
     * Parsed orb with four text fields and no view. It is the element type of content.
     */
    public static class ScoreDetailsInfo05JAVA {

        private String id;
        private String frozen;
        private String name;
        private String integral_value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFrozen() {
            return frozen;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntegral_value() {
            return integral_value;
        }

        public void setIntegral_value(String integral_value) {
            this.integral_value = integral_value;
        }

        @Override
        public String toString() {
            // Each field is wrapped in quotes, so a null prints as 'null' and cannot be told apart
            // from the text "null".
            return "{id='" + id + "', frozen='" + frozen + "', name='" + name + "', integral_value='" + integral_value + "'}";
        }
    }

    /**
     * Java twin of HonbaoInfo: fastjson parses it, Gson turns it into HonbaoInfo by the same keys.
     */
    public static class HonbaoInfoJAVA {

        private String id;
        private String user_id;
        /**
         * state and task_id are ints, while the other fields are text, so an absent key leaves
         * them at 0 rather than null.
         */
        private int state;
        private String type;
        private String url;
        private String name;
        /**
         * The value is text; parse it before adding, so "1.50" becomes 1.5.
         */
        private String value;
        private int task_id;
        private String title;
        private String time;
        private String content;
        private String sss;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSss() {
            return sss;
        }

        public void setSss(String sss) {
            this.sss = sss;
        }
    }
}
