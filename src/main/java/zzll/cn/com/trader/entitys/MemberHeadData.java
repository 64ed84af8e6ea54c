/*
 * Holds seven member values (integral, growth_value, grade, head_pic, num, first_state,
 * leader_time) as a mutable bean and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the values into a Parcel, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in the same sequence. Every value is a String except grade,
 * which is an int.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberHeadData implements Parcelable {
    private String integral;
    private String growth_value;
    private int grade;
    private String head_pic;
    private String num;
    private String first_state;
    private String leader_time;

    public String getLeader_time() {
        return leader_time;
    }

    public void setLeader_time(String leader_time) {
        this.leader_time = leader_time;
    }

    /**
     * Leaves every String null and grade at 0, so values arrive only through the setters.
     */
    public MemberHeadData() {
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getGrowth_value() {
        return growth_value;
    }

    public void setGrowth_value(String growth_value) {
        this.growth_value = growth_value;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFirst_state() {
        return first_state;
    }

    public void setFirst_state(String first_state) {
        this.first_state = first_state;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.integral);
        dest.writeString(this.growth_value);
        dest.writeInt(this.grade);
        dest.writeString(this.head_pic);
        dest.writeString(this.num);
        dest.writeString(this.first_state);

    }
    /**
     * Mirrors writeToParcel read for read; grade is taken with readInt in third place to match its
     * writeInt.
     */
    protected MemberHeadData(Parcel in) {
        this.integral = in.readString();
        this.growth_value = in.readString();
        this.grade = in.readInt();
        this.head_pic = in.readString();
        this.num = in.readString();
        this.first_state = in.readString();

    }


    /**
     * Android looks up this public static CREATOR by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<MemberHeadData> CREATOR = new Parcelable.Creator<MemberHeadData>() {
        @Override
        public MemberHeadData createFromParcel(Parcel source) {
            return new MemberHeadData(source);
        }

        @Override
        public MemberHeadData[] newArray(int size) {
            return new MemberHeadData[size];
        }
    };

}
