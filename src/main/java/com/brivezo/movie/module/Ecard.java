/*
 * Plain holder for one redeem code ID; unlike the other model types, it does not implement
 * Serializable.
 */
package com.brivezo.movie.module;

/**
 * 兑换码
 */
public class Ecard {

    private String couponId;    // 兑换码编号

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    @Override
    public String toString() {
        return "BrivezoEcard [couponId=" + couponId + "]";
    }
}
