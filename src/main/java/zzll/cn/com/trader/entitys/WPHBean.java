/*
 * Carries a total value and a list of goods records, each with optional store and coupon details,
 * and lets the whole tree pass through an Android Parcel. Writing starts at WPHBean.writeToParcel,
 * which writes the total and then the typed list. Each GoodsInfoList writes its strings and then
 * nests StoreInfo and CouponInfo through writeParcelable. Reading runs the other way: each class's
 * CREATOR calls its protected Parcel constructor, which must read fields in exactly the order they
 * were written. The getters and setters only read or store field references and do no conversion
 * or checking.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level container. total is stored as text and is never derived from goodsInfoList, so nothing
 * here keeps it equal to the list's size.
 */
public class WPHBean implements Parcelable {
    private String total;
    /**
     * May be null. writeTypedList writes a length of -1 for a null list, and createTypedArrayList
     * turns that back into null, so a null list comes back as null rather than empty.
     */
    private List<GoodsInfoList> goodsInfoList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<GoodsInfoList> getGoodsInfoList() {
        return goodsInfoList;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes the caller makes to
     * that list are visible here and are what writeToParcel will serialize.
     */
    public void setGoodsInfoList(List<GoodsInfoList> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        dest.writeTypedList(this.goodsInfoList);
    }

    /**
     * Leaves total and goodsInfoList null until the setters fill them.
     */
    public WPHBean() {
    }

    /**
     * Reached through CREATOR. For each list element, createTypedArrayList calls
     * GoodsInfoList.CREATOR, which runs GoodsInfoList(Parcel) against the same parcel position.
     */
    protected WPHBean(Parcel in) {
        this.total = in.readString();
        this.goodsInfoList = in.createTypedArrayList(GoodsInfoList.CREATOR);
    }

    /**
     * Android's unparcelling looks up a public static final field named exactly CREATOR, so
     * renaming it or making it non-static breaks reading this class back.
     */
    public static final Parcelable.Creator<WPHBean> CREATOR = new Parcelable.Creator<WPHBean>() {
        @Override
        public WPHBean createFromParcel(Parcel source) {
            return new WPHBean(source);
        }

        @Override
        public WPHBean[] newArray(int size) {
            // Only allocates the array: a size of 3 gives three null slots, which the framework
            // then fills.
            return new WPHBean[size];
        }
    };

    /**
     * One goods record: 29 String fields plus nested StoreInfo and CouponInfo. Prices, rates,
     * commissions and times are all kept as raw strings, so any numeric or date parsing must be
     * done by the callers.
     */
    public static class GoodsInfoList implements Parcelable {
        private String marketPrice;
        private String userCommission;
        private String colonelCommission;
        /**
         * A String field whose name matches the outer List field goodsInfoList; the two are
         * unrelated values.
         */
        private String goodsInfoList;
        private String commissionRate;
        private String goodsId;
        private String discount;
        private String categoryName;
        private String haiTao;
        private String vipPrice;
        private String commission;
        private String cat1stId;
        private String goodsName;
        private String brandName;
        private String brandLogoFull;
        private String brandStoreSn;
        private String sellTimeFrom;
        private String schemeStartTime;
        private String schemeEndTime;
        private String sourceType;
        private String sellTimeTo;
        private String brandId;
        private String goodsThumbUrl;
        private String cat2ndId;
        private String spuId;
        private String goodsMainPicture;
        private String destUrl;
        private String categoryId;
        private String status;
        /**
         * Either nested object may be null. writeParcelable writes a null marker for it, and
         * readParcelable then returns null, so callers of the getters must handle null.
         */
        private StoreInfo storeInfo;
        private CouponInfo couponInfo;

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getUserCommission() {
            return userCommission;
        }

        public void setUserCommission(String userCommission) {
            this.userCommission = userCommission;
        }

        public String getColonelCommission() {
            return colonelCommission;
        }

        public void setColonelCommission(String colonelCommission) {
            this.colonelCommission = colonelCommission;
        }

        /**
         * Returns the String field, not the outer list of records.
         */
        public String getGoodsInfoList() {
            return goodsInfoList;
        }

        public void setGoodsInfoList(String goodsInfoList) {
            this.goodsInfoList = goodsInfoList;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getHaiTao() {
            return haiTao;
        }

        public void setHaiTao(String haiTao) {
            this.haiTao = haiTao;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCat1stId() {
            return cat1stId;
        }

        public void setCat1stId(String cat1stId) {
            this.cat1stId = cat1stId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandLogoFull() {
            return brandLogoFull;
        }

        public void setBrandLogoFull(String brandLogoFull) {
            this.brandLogoFull = brandLogoFull;
        }

        public String getBrandStoreSn() {
            return brandStoreSn;
        }

        public void setBrandStoreSn(String brandStoreSn) {
            this.brandStoreSn = brandStoreSn;
        }

        public String getSellTimeFrom() {
            return sellTimeFrom;
        }

        public void setSellTimeFrom(String sellTimeFrom) {
            this.sellTimeFrom = sellTimeFrom;
        }

        public String getSchemeStartTime() {
            return schemeStartTime;
        }

        public void setSchemeStartTime(String schemeStartTime) {
            this.schemeStartTime = schemeStartTime;
        }

        public String getSchemeEndTime() {
            return schemeEndTime;
        }

        public void setSchemeEndTime(String schemeEndTime) {
            this.schemeEndTime = schemeEndTime;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSellTimeTo() {
            return sellTimeTo;
        }

        public void setSellTimeTo(String sellTimeTo) {
            this.sellTimeTo = sellTimeTo;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getGoodsThumbUrl() {
            return goodsThumbUrl;
        }

        public void setGoodsThumbUrl(String goodsThumbUrl) {
            this.goodsThumbUrl = goodsThumbUrl;
        }

        public String getCat2ndId() {
            return cat2ndId;
        }

        public void setCat2ndId(String cat2ndId) {
            this.cat2ndId = cat2ndId;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public String getGoodsMainPicture() {
            return goodsMainPicture;
        }

        public void setGoodsMainPicture(String goodsMainPicture) {
            this.goodsMainPicture = goodsMainPicture;
        }

        public String getDestUrl() {
            return destUrl;
        }

        public void setDestUrl(String destUrl) {
            this.destUrl = destUrl;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public StoreInfo getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

        public CouponInfo getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(CouponInfo couponInfo) {
            this.couponInfo = couponInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goodsInfoList);
            dest.writeString(this.commissionRate);
            dest.writeString(this.goodsId);
            dest.writeString(this.discount);
            dest.writeString(this.categoryName);
            dest.writeString(this.haiTao);
            dest.writeString(this.vipPrice);
            dest.writeString(this.commission);
            dest.writeString(this.cat1stId);
            dest.writeString(this.goodsName);
            dest.writeString(this.brandName);
            dest.writeString(this.brandLogoFull);
            dest.writeString(this.brandStoreSn);
            dest.writeString(this.sellTimeFrom);
            dest.writeString(this.schemeStartTime);
            dest.writeString(this.schemeEndTime);
            dest.writeString(this.sourceType);
            dest.writeString(this.sellTimeTo);
            dest.writeString(this.brandId);
            dest.writeString(this.goodsThumbUrl);
            dest.writeString(this.cat2ndId);
            dest.writeString(this.spuId);
            dest.writeString(this.goodsMainPicture);
            dest.writeString(this.destUrl);
            dest.writeString(this.categoryId);
            dest.writeString(this.status);
            dest.writeString(this.marketPrice);
            dest.writeString(this.userCommission);
            // colonelCommission is the last string written, so the nested objects start right
            // after it in the parcel.
            dest.writeString(this.colonelCommission);
            // writeParcelable records the concrete class name before the contents, so the reader
            // can find that class's CREATOR. The flags are passed on unchanged.
            dest.writeParcelable(this.storeInfo, flags);
            dest.writeParcelable(this.couponInfo, flags);
        }

        /**
         * Leaves all 31 fields null until the setters populate them.
         */
        public GoodsInfoList() {
        }

        /**
         * Reads the 29 strings in exactly the order writeToParcel wrote them, then the two nested
         * objects.
         */
        protected GoodsInfoList(Parcel in) {
            this.goodsInfoList = in.readString();
            this.commissionRate = in.readString();
            this.goodsId = in.readString();
            this.discount = in.readString();
            this.categoryName = in.readString();
            this.haiTao = in.readString();
            this.vipPrice = in.readString();
            this.commission = in.readString();
            this.cat1stId = in.readString();
            this.goodsName = in.readString();
            this.brandName = in.readString();
            this.brandLogoFull = in.readString();
            this.brandStoreSn = in.readString();
            this.sellTimeFrom = in.readString();
            this.schemeStartTime = in.readString();
            this.schemeEndTime = in.readString();
            this.sourceType = in.readString();
            this.sellTimeTo = in.readString();
            this.brandId = in.readString();
            this.goodsThumbUrl = in.readString();
            this.cat2ndId = in.readString();
            this.spuId = in.readString();
            this.goodsMainPicture = in.readString();
            this.destUrl = in.readString();
            this.categoryId = in.readString();
            this.status = in.readString();
            this.marketPrice = in.readString();
            this.userCommission = in.readString();
            this.colonelCommission = in.readString();
            // The class loader comes from StoreInfo so the nested class named in the parcel can be
            // resolved. If null was written, storeInfo stays null.
            this.storeInfo = in.readParcelable(StoreInfo.class.getClassLoader());
            this.couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        }

        /**
         * Used by WPHBean(Parcel) through createTypedArrayList for each element, so it must stay
         * public static final and keep the name CREATOR.
         */
        public static final Parcelable.Creator<GoodsInfoList> CREATOR = new Parcelable.Creator<GoodsInfoList>() {
            @Override
            public GoodsInfoList createFromParcel(Parcel source) {
                return new GoodsInfoList(source);
            }

            @Override
            public GoodsInfoList[] newArray(int size) {
                // Allocates size null slots and creates no records.
                return new GoodsInfoList[size];
            }
        };
    }

    /**
     * Store details kept inside a goods record: two strings, serialized as name then id.
     */
    public static class StoreInfo implements Parcelable {
        private String storeName;
        private String storeId;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.storeName);
            dest.writeString(this.storeId);
        }

        /**
         * Leaves both fields null for the setters to fill.
         */
        public StoreInfo() {
        }

        /**
         * Called only through CREATOR when readParcelable in GoodsInfoList(Parcel) finds a
         * StoreInfo in the parcel.
         */
        protected StoreInfo(Parcel in) {
            this.storeName = in.readString();
            this.storeId = in.readString();
        }

        /**
         * Located by name at read time through the class recorded by writeParcelable, so this
         * field must stay public static final.
         */
        public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {
            @Override
            public StoreInfo createFromParcel(Parcel source) {
                return new StoreInfo(source);
            }

            @Override
            public StoreInfo[] newArray(int size) {
                return new StoreInfo[size];
            }
        };
    }

    /**
     * Coupon details for a goods record: ten string fields. The amounts and begin and end times
     * are raw text, and nothing here compares or validates them.
     */
    public static class CouponInfo implements Parcelable {
        private String useEndTime;
        private String totalAmount;
        private String couponName;
        private String activateEndTime;
        private String buy;
        private String useBeginTime;
        private String couponNo;
        private String fav;
        private String activateBeginTime;
        /**
         * Last of the ten fields; it is also the last value written and read, so any new field
         * must be added at the same position on both sides.
         */
        private String activedAmount;

        public String getUseEndTime() {
            return useEndTime;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getActivateEndTime() {
            return activateEndTime;
        }

        public void setActivateEndTime(String activateEndTime) {
            this.activateEndTime = activateEndTime;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getUseBeginTime() {
            return useBeginTime;
        }

        public void setUseBeginTime(String useBeginTime) {
            this.useBeginTime = useBeginTime;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public String getFav() {
            return fav;
        }

        public void setFav(String fav) {
            this.fav = fav;
        }

        public String getActivateBeginTime() {
            return activateBeginTime;
        }

        public void setActivateBeginTime(String activateBeginTime) {
            this.activateBeginTime = activateBeginTime;
        }

        public String getActivedAmount() {
            return activedAmount;
        }

        public void setActivedAmount(String activedAmount) {
            this.activedAmount = activedAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.useEndTime);
            dest.writeString(this.totalAmount);
            dest.writeString(this.couponName);
            dest.writeString(this.activateEndTime);
            dest.writeString(this.buy);
            dest.writeString(this.useBeginTime);
            dest.writeString(this.couponNo);
            dest.writeString(this.fav);
            dest.writeString(this.activateBeginTime);
            dest.writeString(this.activedAmount);
        }

        /**
         * Leaves all ten fields null; the setters fill them one by one.
         */
        public CouponInfo() {
        }

        /**
         * Runs when readParcelable in GoodsInfoList(Parcel) meets a CouponInfo, and reads
         * useEndTime through activedAmount in write order.
         */
        protected CouponInfo(Parcel in) {
            this.useEndTime = in.readString();
            this.totalAmount = in.readString();
            this.couponName = in.readString();
            this.activateEndTime = in.readString();
            this.buy = in.readString();
            this.useBeginTime = in.readString();
            this.couponNo = in.readString();
            this.fav = in.readString();
            this.activateBeginTime = in.readString();
            this.activedAmount = in.readString();
        }

        /**
         * Found by readParcelable in GoodsInfoList(Parcel) using the class name that
         * writeParcelable stored ahead of the coupon's fields.
         */
        public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
            @Override
            public CouponInfo createFromParcel(Parcel source) {
                return new CouponInfo(source);
            }

            @Override
            public CouponInfo[] newArray(int size) {
                return new CouponInfo[size];
            }
        };
    }
}
