/*
 * Pairs two notice records, both of the nested Notice_1 type, and moves them through an Android
 * Parcel. The outer writeToParcel hands each record to writeParcelable, which stores the class
 * with the data. The Parcel constructor reads the records back in the same order, using Notice_1's
 * class loader to find its CREATOR. Each Notice_1 writes its eighteen fields as ints, floats and
 * Strings in declaration order and reads them back in that same order.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class NewNotice implements Parcelable{

    /**
     * Reads notice_1 and then notice_2, matching writeToParcel. Both reads use Notice_1's class
     * loader because both fields share that type.
     */
    protected NewNotice(Parcel in) {
        notice_1 = in.readParcelable(Notice_1.class.getClassLoader());
        notice_2 = in.readParcelable(Notice_1.class.getClassLoader());
    }

    /**
     * Rebuilds a NewNotice through the protected Parcel constructor.
     */
    public static final Creator<NewNotice> CREATOR = new Creator<NewNotice>() {
        @Override
        public NewNotice createFromParcel(Parcel in) {
            return new NewNotice(in);
        }

        @Override
        public NewNotice[] newArray(int size) {
            return new NewNotice[size];
        }
    };

    public Notice_1 getNotice_1() {
        return notice_1;
    }

    public void setNotice_1(Notice_1 notice_1) {
        this.notice_1 = notice_1;
    }

    /**
     * The second record has the same Notice_1 type as the first, so its getter and setter use the
     * same class.
     */
    public Notice_1 getNotice_2() {
        return notice_2;
    }

    public void setNotice_2(Notice_1 notice_2) {
        this.notice_2 = notice_2;
    }
    /**
     * These fields are declared after their accessors but are ordinary instance fields. Either one
     * may be null: writeParcelable writes a null marker for it, and readParcelable returns null.
     */
    private Notice_1 notice_1;
    private Notice_1 notice_2;


    public NewNotice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes notice_1 before notice_2, each with its class name, and passes the flags through
     * unchanged to each record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(notice_1, flags);
        dest.writeParcelable(notice_2, flags);
    }


    /**
     * One notice record. It mixes notice text fields such as title, content and publish_time with
     * fields such as order_sn, money and tk_status. Unset int fields read as 0, unset float fields
     * as 0.0, and unset String fields stay null.
     */
    public static class Notice_1 implements Parcelable{

        /**
         * NewNotice's readParcelable uses this creator, after finding the class through the class
         * loader, to build the record.
         */
        public static final Creator<Notice_1> CREATOR = new Creator<Notice_1>() {
            @Override
            public Notice_1 createFromParcel(Parcel in) {
                return new Notice_1(in);
            }

            @Override
            public Notice_1[] newArray(int size) {
                return new Notice_1[size];
            }
        };

        public int getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(int notice_id) {
            this.notice_id = notice_id;
        }

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getBuy_user_id() {
            return buy_user_id;
        }

        public void setBuy_user_id(int buy_user_id) {
            this.buy_user_id = buy_user_id;
        }

        /**
         * money and price are floats, so they hold binary approximations of decimal amounts;
         * nothing here rounds them.
         */
        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getTk_status() {
            return tk_status;
        }

        public void setTk_status(int tk_status) {
            this.tk_status = tk_status;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public int getIs_see() {
            return is_see;
        }

        public void setIs_see(int is_see) {
            this.is_see = is_see;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public int getIs_team() {
            return is_team;
        }

        public void setIs_team(int is_team) {
            this.is_team = is_team;
        }

        private int notice_id;
        private int cate_id;
        private String title;
        private String content;
        private String created;
        private int is_show;
        private String publish_time;
        private String order_sn;
        private int user_id;
        private int buy_user_id;
        private float money;
        private int tk_status;
        private String order_type;
        private int is_see;
        private String image;
        private float price;
        private String brief;
        private int is_team;

        public Notice_1() {
        }

        /**
         * Returns 0, as no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all eighteen fields in declaration order, mixing writeInt, writeString and
         * writeFloat. The Parcel constructor must use the matching read method at each position,
         * because reading an int where a String was written would misalign every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.notice_id);
            dest.writeInt(this.cate_id);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.created);
            dest.writeInt(this.is_show);
            dest.writeString(this.publish_time);
            dest.writeString(this.order_sn);
            dest.writeInt(this.user_id);
            dest.writeInt(this.buy_user_id);
            dest.writeFloat(this.money);
            dest.writeInt(this.tk_status);
            dest.writeString(this.order_type);
            dest.writeInt(this.is_see);
            dest.writeString(this.image);
            dest.writeFloat(this.price);
            dest.writeString(this.brief);
            dest.writeInt(this.is_team);
        }

        /**
         * Reads the eighteen fields in exactly the order and types that writeToParcel used. A new
         * field needs its write and its read inserted at the same position.
         */
        protected Notice_1(Parcel in) {
            this.notice_id = in.readInt();
            this.cate_id = in.readInt();
            this.title = in.readString();
            this.content = in.readString();
            this.created = in.readString();
            this.is_show = in.readInt();
            this.publish_time = in.readString();
            this.order_sn = in.readString();
            this.user_id = in.readInt();
            this.buy_user_id = in.readInt();
            this.money = in.readFloat();
            this.tk_status = in.readInt();
            this.order_type = in.readString();
            this.is_see = in.readInt();
            this.image = in.readString();
            this.price = in.readFloat();
            this.brief = in.readString();
            this.is_team = in.readInt();
        }


    }
}
