/*
 * Holds one card's id, holder name, bank name, account and code. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel is read back by position, not by
 * name.
 */
package com.solratix.syk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bound bank card, passed between screens as a Parcelable.
 */
public class BankCardBean implements Parcelable {

    private long id;
    private String realName;
    private String bankName;
    private String bankAccount;
    private String bankCode;

    /**
     * The no-argument constructor serves parsers and code that builds a card with setters; id has
     * no setter, so it stays 0 on a card built that way.
     */
    public BankCardBean() {
    }

    public long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankCode() {
        return bankCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one long, then four strings; any new field must go at the same position here and
        // in the Parcel constructor, or every later value is read into the wrong field.
        dest.writeLong(this.id);
        dest.writeString(this.realName);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccount);
        dest.writeString(this.bankCode);
    }

    protected BankCardBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id first, then the four strings.
        this.id = in.readLong();
        this.realName = in.readString();
        this.bankName = in.readString();
        this.bankAccount = in.readString();
        this.bankCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild cards, and arrays of cards, from a Parcel;
     * without it, unparcelling fails.
     */
    public static final Creator<BankCardBean> CREATOR = new Creator<BankCardBean>() {
        @Override
        public BankCardBean createFromParcel(Parcel source) {
            return new BankCardBean(source);
        }

        @Override
        public BankCardBean[] newArray(int size) {
            return new BankCardBean[size];
        }
    };

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
