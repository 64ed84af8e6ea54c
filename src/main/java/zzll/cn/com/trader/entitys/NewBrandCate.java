/*
 * Holds a category with id, name, picture and a current value, plus a list of nested
 * subcategories, and passes the whole tree through a Parcel. The outer writeToParcel writes its
 * four strings and then the subcategory list. The list items are written by
 * Subcategories.writeToParcel and rebuilt through Subcategories.CREATOR, so the read and write
 * orders of both classes must stay matched. The outer toString prints each subcategory through the
 * nested toString, so printing a category shows its whole tree.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewBrandCate implements Parcelable {


    private String current;
    private String cid;
    private String cname;
    private String cpic;

    /**
     * Takes the name before the id; current, cpic and subcategories stay null.
     */
    public NewBrandCate(String cname, String cid) {
        this.cname = cname;
        this.cid = cid;
    }

    @Override
    public String toString() {
        // Concatenating a null field prints "null" rather than failing, and the list is printed
        // through List.toString, which calls Subcategories.toString for each element.
        return "NewBrandCate{" +
                "current='" + current + '\'' +
                ", cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                ", cpic='" + cpic + '\'' +
                ", subcategories=" + subcategories +
                '}';
    }

    /**
     * Declared after toString but still parceled; it may be null, which both toString and
     * writeToParcel accept.
     */
    private List<Subcategories> subcategories;



    public NewBrandCate() {
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCpic() {
        return cpic;
    }

    public void setCpic(String cpic) {
        this.cpic = cpic;
    }

    public List<Subcategories> getSubcategories() {
        return subcategories;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this object and in
     * what it parcels.
     */
    public void setSubcategories(List<Subcategories> subcategories) {
        this.subcategories = subcategories;
    }


    public static class Subcategories implements Parcelable {
        private String subcid;
        private String subcname;
        private String scpic;

        @Override
        public String toString() {
            return "Subcategories{" +
                    "subcid='" + subcid + '\'' +
                    ", subcname='" + subcname + '\'' +
                    ", scpic='" + scpic + '\'' +
                    '}';
        }

        public Subcategories() {
        }

        public String getSubcid() {
            return subcid;
        }

        public void setSubcid(String subcid) {
            this.subcid = subcid;
        }

        public String getSubcname() {
            return subcname;
        }

        public void setSubcname(String subcname) {
            this.subcname = subcname;
        }

        public String getScpic() {
            return scpic;
        }

        public void setScpic(String scpic) {
            this.scpic = scpic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.subcid);
            dest.writeString(this.subcname);
            dest.writeString(this.scpic);
        }

        /**
         * Reads subcid, subcname and scpic in the order writeToParcel wrote them.
         */
        protected Subcategories(Parcel in) {
            this.subcid = in.readString();
            this.subcname = in.readString();
            this.scpic = in.readString();
        }

        /**
         * The outer Parcel constructor passes this instance to createTypedArrayList, so it is what
         * rebuilds each list element.
         */
        public static final Creator<Subcategories> CREATOR = new Creator<Subcategories>() {
            @Override
            public Subcategories createFromParcel(Parcel source) {
                return new Subcategories(source);
            }

            @Override
            public Subcategories[] newArray(int size) {
                return new Subcategories[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.current);
        dest.writeString(this.cid);
        dest.writeString(this.cname);
        dest.writeString(this.cpic);
        // writeTypedList writes the list size, or a marker for a null list, and then each element
        // through its own writeToParcel.
        dest.writeTypedList(this.subcategories);
    }

    protected NewBrandCate(Parcel in) {
        this.current = in.readString();
        this.cid = in.readString();
        this.cname = in.readString();
        this.cpic = in.readString();
        // Returns null when a null list was written and a new ArrayList otherwise, so an empty
        // list comes back empty rather than null.
        this.subcategories = in.createTypedArrayList(Subcategories.CREATOR);
    }

    public static final Creator<NewBrandCate> CREATOR = new Creator<NewBrandCate>() {
        @Override
        public NewBrandCate createFromParcel(Parcel source) {
            return new NewBrandCate(source);
        }

        @Override
        public NewBrandCate[] newArray(int size) {
            return new NewBrandCate[size];
        }
    };
}
