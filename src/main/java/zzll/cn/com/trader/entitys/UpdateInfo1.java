/*
 * Carries the fields of an app update record, such as URLs, file size, text, an update time and
 * version values, through getters and setters, and implements Parcelable so the record can be
 * passed between Android components. writeToParcel and the Parcel constructor handle the same ten
 * fields in one fixed order, mixing strings and ints, and CREATOR gives the platform its way into
 * that constructor.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo1 implements Parcelable{
    /**app下载地址*/
    private String AppUrl;
    /**文件大小*/
    private String FileSize;
    /**图片地址*/
    private String ImgUrl;
    /**
     * SysType, Type and id are ints, so unlike the String fields they start at 0 rather than null,
     * and an unset one parcels as 0.
     */
    private int SysType;
    private String Text;
    private int Type;
    /**更新时间*/
    private String UpateTime;
    /**版本编号*/
    private int VersionCode;
    /**版本号*/
    private String VersionNum;
    private int id;

    /**
     * Gives an instance to fill through setters, with the int fields at 0 and the String fields at
     * null.
     */
    public UpdateInfo1() {
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String AppUrl) {
        this.AppUrl = AppUrl;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String FileSize) {
        this.FileSize = FileSize;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public int getSysType() {
        return SysType;
    }

    public void setSysType(int SysType) {
        this.SysType = SysType;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getUpateTime() {
        return UpateTime;
    }

    public void setUpateTime(String UpateTime) {
        this.UpateTime = UpateTime;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String getVersionNum() {
        return VersionNum;
    }

    public void setVersionNum(String VersionNum) {
        this.VersionNum = VersionNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.AppUrl);
        parcel.writeString(this.FileSize);
        parcel.writeString(this.ImgUrl);
        parcel.writeInt(this.SysType);
        parcel.writeString(this.Text);
        parcel.writeInt(this.Type);
        parcel.writeString(this.UpateTime);
        parcel.writeInt(this.VersionCode);
        parcel.writeString(this.VersionNum);
        parcel.writeInt(this.id);
    }

    /**
     * Rebuilds the instance from ten values taken in the order writeToParcel wrote them; being
     * protected, outside code goes through CREATOR.
     */
    protected UpdateInfo1(Parcel in) {
        this.AppUrl = in.readString();
        this.FileSize = in.readString();
        this.ImgUrl = in.readString();
        this.SysType = in.readInt();
        this.Text = in.readString();
        this.Type = in.readInt();
        this.UpateTime = in.readString();
        this.VersionCode = in.readInt();
        this.VersionNum = in.readString();
        this.id = in.readInt();
    }

    /**
     * The platform looks up this public static field by the name CREATOR when unparceling;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<UpdateInfo1> CREATOR = new Creator<UpdateInfo1>() {
        @Override
        public UpdateInfo1 createFromParcel(Parcel in) {
            return new UpdateInfo1(in);
        }

        @Override
        public UpdateInfo1[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill.
            return new UpdateInfo1[size];
        }
    };
}
