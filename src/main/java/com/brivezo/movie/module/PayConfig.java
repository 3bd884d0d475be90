/*
 * Carries six on/off flags for the available payment options and passes them between Android
 * components as a Parcelable. writeToParcel packs the flags into one boolean array in a fixed
 * order, and CREATOR unpacks an array of the same length into a new PayConfig in that same order.
 */
package com.brivezo.movie.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付配置信息
 */
public class PayConfig implements Parcelable{

    private boolean balance;
    private boolean coupon;
    private boolean aliPayWeb;  //支付宝网页
    private boolean aliPayWap;  //支付宝Wap
    private boolean mobilePay;  //手机支付
    private boolean unionPay;   //银联支付

    public boolean isBalance() {
        return balance;
    }
    public void setBalance(boolean balance) {
        this.balance = balance;
    }
    public boolean isCoupon() {
        return coupon;
    }
    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }
    public boolean isAliPayWeb() {
        return aliPayWeb;
    }
    public void setAliPayWeb(boolean aliPayWeb) {
        this.aliPayWeb = aliPayWeb;
    }
    public boolean isAliPayWap() {
        return aliPayWap;
    }
    public void setAliPayWap(boolean aliPayWap) {
        this.aliPayWap = aliPayWap;
    }
    public boolean isMobilePay() {
        return mobilePay;
    }
    public void setMobilePay(boolean mobilePay) {
        this.mobilePay = mobilePay;
    }
    public boolean isUnionPay() {
        return unionPay;
    }
    public void setUnionPay(boolean unionPay) {
        this.unionPay = unionPay;
    }
    @Override
    public String toString() {
        // The label in this string differs from the class name.
        return "BrivezoPayConfig [balance=" + balance + ", coupon=" + coupon
                + ", aliPayWeb=" + aliPayWeb + ", aliPayWap=" + aliPayWap + ", mobilePay="
                + mobilePay + ", unionPay=" + unionPay + "]";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The element order here must match the indexes read in createFromParcel; adding a flag
        // means changing both places and the array size there.
        dest.writeBooleanArray(new boolean[]{balance, coupon, aliPayWeb, aliPayWap, mobilePay, unionPay});
    }
    public static final Parcelable.Creator<PayConfig> CREATOR = new Parcelable.Creator<PayConfig>() {
        @Override
        public PayConfig createFromParcel(Parcel source) {
            // The length must equal the written array's length, because Parcel.readBooleanArray
            // throws when the two differ.
            boolean[] array = new boolean[6];
            source.readBooleanArray(array);

            PayConfig config = new PayConfig();
            config.setBalance(array[0]);
            config.setCoupon(array[1]);
            config.setAliPayWeb(array[2]);
            config.setAliPayWap(array[3]);
            config.setMobilePay(array[4]);
            config.setUnionPay(array[5]);

            return config;
        }

        @Override
        public PayConfig[] newArray(int size) {
            // Lets the platform allocate typed arrays when unparcelling groups of PayConfig.
            return new PayConfig[size];
        }
    };
}
