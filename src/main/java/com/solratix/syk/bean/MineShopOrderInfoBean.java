/*
 * Holds four order counts and nine link or address strings, with a getter and setter for each, and
 * implements Parcelable so the object can move between Android components. The counts are Integer
 * objects, so an absent count stays null instead of turning into 0. writeValue and readValue carry
 * that null through the parcel, and the strings go through writeString and readString, which also
 * keep null.
 */
package com.solratix.syk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineShopOrderInfoBean implements Parcelable {
    /**
     * Boxed counts, each null until set. Unboxing a null one into an int throws
     * NullPointerException, so callers need a null check before arithmetic or display.
     */
    private Integer unpaid;
    private Integer unship;
    private Integer unrecv;
    private Integer uncomment;
    /**
     * The URL fields and receivingAddress are plain strings with no format check; null is allowed
     * and kept through parceling.
     */
    private String allOrderUrl;
    private String unpaidUrl;
    private String unshipUrl;
    private String unrecvUrl;
    private String uncommentUrl;
    private String goodsCollectionUrl;
    private String shoppingCartUrl;
    private String couponUrl;
    private String receivingAddress;

    public Integer getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(Integer unpaid) {
        this.unpaid = unpaid;
    }

    public Integer getUnship() {
        return unship;
    }

    public void setUnship(Integer unship) {
        this.unship = unship;
    }

    public Integer getUnrecv() {
        return unrecv;
    }

    public void setUnrecv(Integer unrecv) {
        this.unrecv = unrecv;
    }

    public Integer getUncomment() {
        return uncomment;
    }

    public void setUncomment(Integer uncomment) {
        this.uncomment = uncomment;
    }

    public String getAllOrderUrl() {
        return allOrderUrl;
    }

    public void setAllOrderUrl(String allOrderUrl) {
        this.allOrderUrl = allOrderUrl;
    }

    public String getUnpaidUrl() {
        return unpaidUrl;
    }

    public void setUnpaidUrl(String unpaidUrl) {
        this.unpaidUrl = unpaidUrl;
    }

    public String getUnshipUrl() {
        return unshipUrl;
    }

    public void setUnshipUrl(String unshipUrl) {
        this.unshipUrl = unshipUrl;
    }

    public String getUnrecvUrl() {
        return unrecvUrl;
    }

    public void setUnrecvUrl(String unrecvUrl) {
        this.unrecvUrl = unrecvUrl;
    }

    public String getUncommentUrl() {
        return uncommentUrl;
    }

    public void setUncommentUrl(String uncommentUrl) {
        this.uncommentUrl = uncommentUrl;
    }

    public String getGoodsCollectionUrl() {
        return goodsCollectionUrl;
    }

    public void setGoodsCollectionUrl(String goodsCollectionUrl) {
        this.goodsCollectionUrl = goodsCollectionUrl;
    }

    public String getShoppingCartUrl() {
        return shoppingCartUrl;
    }

    public void setShoppingCartUrl(String shoppingCartUrl) {
        this.shoppingCartUrl = shoppingCartUrl;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Static accessor returning the same CREATOR instance as the public field below.
     */
    public static Creator<MineShopOrderInfoBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * The sequence must match the Parcel constructor: four counts, then nine strings. A change on
     * one side has to be made at the same position on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each int, and a null tag for a null count. That
        // costs more bytes than writeInt but is what lets a null count come back as null.
        dest.writeValue(this.unpaid);
        dest.writeValue(this.unship);
        dest.writeValue(this.unrecv);
        dest.writeValue(this.uncomment);
        dest.writeString(this.allOrderUrl);
        dest.writeString(this.unpaidUrl);
        dest.writeString(this.unshipUrl);
        dest.writeString(this.unrecvUrl);
        dest.writeString(this.uncommentUrl);
        dest.writeString(this.goodsCollectionUrl);
        dest.writeString(this.shoppingCartUrl);
        dest.writeString(this.couponUrl);
        dest.writeString(this.receivingAddress);
    }

    /**
     * Leaves every count and string null until setters fill them.
     */
    public MineShopOrderInfoBean() {
    }

    protected MineShopOrderInfoBean(Parcel in) {
        // readValue restores each count as written, so a count that was null stays null.
        this.unpaid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unship = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unrecv = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uncomment = (Integer) in.readValue(Integer.class.getClassLoader());
        // The strings follow in the same order writeToParcel used, from allOrderUrl to
        // receivingAddress.
        this.allOrderUrl = in.readString();
        this.unpaidUrl = in.readString();
        this.unshipUrl = in.readString();
        this.unrecvUrl = in.readString();
        this.uncommentUrl = in.readString();
        this.goodsCollectionUrl = in.readString();
        this.shoppingCartUrl = in.readString();
        this.couponUrl = in.readString();
        this.receivingAddress = in.readString();
    }

    /**
     * Android calls this to rebuild an instance from a Parcel; newArray gives an array of null
     * slots of the requested size.
     */
    public static final Parcelable.Creator<MineShopOrderInfoBean> CREATOR = new Parcelable.Creator<MineShopOrderInfoBean>() {
        @Override
        public MineShopOrderInfoBean createFromParcel(Parcel source) {
            return new MineShopOrderInfoBean(source);
        }

        @Override
        public MineShopOrderInfoBean[] newArray(int size) {
            return new MineShopOrderInfoBean[size];
        }
    };
}
