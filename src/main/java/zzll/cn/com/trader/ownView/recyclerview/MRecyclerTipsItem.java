/*
 * Holds the display settings of one tip row: its layout type, texts, image resource and size,
 * background, text colour, and button style, text and weight. Setters return the item itself, so a
 * tip can be built in one chained expression. Being Parcelable, it can travel in a Bundle or
 * Intent. The constructor that reads a Parcel must read the fields in exactly the order
 * writeToParcel writes them.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.os.Parcel;
import android.os.Parcelable;

public class MRecyclerTipsItem implements Parcelable {
    /**
     * Starts at -1 until setId is called.
     */
    private int id = -1;
    /**
     * Picks the layout: MRecyclerTipsItemType.DEFAULT (0) or IMAGE_BUTTON (1).
     */
    private int itemViewType;
    /**
     * 0 means no image, and the adapter then hides the image view.
     */
    private int imageResourceId;
    private boolean isGif = false;
    private String tipsText;
    private String remarkText;
    /**
     * 0 leaves the layout's own background.
     */
    private int backgroundRes;
    /**
     * 0 leaves the view's own text colour.
     */
    private int textColor;
    /**
     * 0 shows the green button, any other value the white one.
     */
    private int buttonStyle;
    private String buttonText;
    /**
     * Pixel sizes written to the image's layout params; 0 keeps the size set by the layout.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Layout weight of the visible button, 2 unless changed.
     */
    private int buttonWidthWeight = 2;

    public MRecyclerTipsItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; swapping two reads would shift
     * every later value. The boolean comes back from one byte, with non-zero meaning true.
     */
    protected MRecyclerTipsItem(Parcel in) {
        id = in.readInt();
        itemViewType = in.readInt();
        imageResourceId = in.readInt();
        isGif = in.readByte() != 0;
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        tipsText = in.readString();
        remarkText = in.readString();
        backgroundRes = in.readInt();
        textColor = in.readInt();
        buttonStyle = in.readInt();
        buttonWidthWeight = in.readInt();
        buttonText = in.readString();
    }

    /**
     * Used by Parcel and Bundle to rebuild single items and arrays of items.
     */
    public static final Creator<MRecyclerTipsItem> CREATOR = new Creator<MRecyclerTipsItem>() {
        @Override
        public MRecyclerTipsItem createFromParcel(Parcel in) {
            return new MRecyclerTipsItem(in);
        }

        @Override
        public MRecyclerTipsItem[] newArray(int size) {
            return new MRecyclerTipsItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public MRecyclerTipsItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }
    public MRecyclerTipsItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public MRecyclerTipsItem setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
        return this;
    }

    public boolean isGif() {
        return isGif;
    }

    public MRecyclerTipsItem setGif(boolean gif) {
        isGif = gif;
        return this;
    }

    public String getTipsText() {
        return tipsText;
    }

    public MRecyclerTipsItem setTipsText(String tipsText) {
        this.tipsText = tipsText;
        return this;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public MRecyclerTipsItem setRemarkText(String remarkText) {
        this.remarkText = remarkText;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public MRecyclerTipsItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public MRecyclerTipsItem setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public MRecyclerTipsItem setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public MRecyclerTipsItem setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public MRecyclerTipsItem setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public MRecyclerTipsItem setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public int getButtonWidthWeight() {
        return buttonWidthWeight;
    }

    public MRecyclerTipsItem setButtonWidthWeight(int buttonWidthWeight) {
        this.buttonWidthWeight = buttonWidthWeight;
        return this;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must stay in step with the Parcel constructor; a new field has to be added at
        // the same place in both.
        parcel.writeInt(id);
        parcel.writeInt(itemViewType);
        parcel.writeInt(imageResourceId);
        parcel.writeByte((byte) (isGif ? 1 : 0));
        parcel.writeInt(imageWidth);
        parcel.writeInt(imageHeight);
        parcel.writeString(tipsText);
        parcel.writeString(remarkText);
        parcel.writeInt(backgroundRes);
        parcel.writeInt(textColor);
        parcel.writeInt(buttonStyle);
        parcel.writeInt(buttonWidthWeight);
        parcel.writeString(buttonText);
    }
}
