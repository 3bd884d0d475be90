/*
 * Holds a coupon purchase order on top of the common Order fields. fastjson binds the nested
 * coupon from the JSON key info and the cinema from the key cinema. Dates arrive as strings.
 * getValidLongTime and getOrderTimeLong turn validDate and the inherited orderTime into long
 * values through TimeUtil.formatTime, the first with a date-only pattern and the second with a
 * date-time pattern.
 */
package com.brivezo.movie.module.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.module.Coupon;
import com.brivezo.util.TimeUtil;

import java.io.Serializable;

public class CouponOrder extends Order implements Serializable {

    /**
     * Kept fixed so that instances serialized earlier stay readable, because Java rejects data
     * written under a different value.
     */
    private static final long serialVersionUID = 3510473166778512420L;
    /**
     * 订单详细消息
     */
    private String orderMessage;

    /**
     * 优惠券类型
     */
    private String couponType;

    /**
     * 优惠券编号
     */
    private String couponIds;

    /**
     * 活动编号
     */
    private String activityId;

    /**
     * 数量
     */
    private int count;

    /**
     * 优惠券单价
     */
    private double unitPrice;

    /**
     * 优惠券名称
     */
    private String couponName;

    /**
     * 有效期（yyyy-MM-dd）
     */
    private String validDate;

    /**
     * 从CouponInfo中获得的validDate
     */
    private String couponInfoValidDate;

    /**
     * 优惠券通兑时使用
     */
    private String maskName;

    /**
     * Without this name, fastjson would look for the key coupon, and the nested object sent under
     * info would not bind to this field.
     */
    @JSONField(name = "info")
    private Coupon coupon;

    @JSONField(name = "cinema")
    private Cinema cinema;

    /**
     * 返回优惠券有效期Long格式，用于时间格式化的计算
     */
    public long getValidLongTime() {
        // Only validDate is parsed here, and couponInfoValidDate is never consulted, so the result
        // follows whatever date string was stored in validDate.
        return TimeUtil.formatTime(validDate, "yyyy-MM-dd");
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    /**
     * orderTime is inherited from Order and carries a time of day, which is why this pattern is
     * longer than the one in getValidLongTime.
     */
    public long getOrderTimeLong() {
        return TimeUtil.formatTime(orderTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * These overrides only read and write the inherited orderStatus and orderTime fields directly,
     * with no conversion or checks.
     */
    @Override
    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public String getOrderTime() {
        return orderTime;
    }

    @Override
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderMessage() {
        return orderMessage;
    }


    public void setOrderMessage(String orderMessage) {
        this.orderMessage = orderMessage;
    }


    public String getCouponType() {
        return couponType;
    }


    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }


    public String getCouponIds() {
        return couponIds;
    }


    public void setCouponIds(String couponIds) {
        this.couponIds = couponIds;
    }


    /**
     * These accessors use the activityId declared in this class, which hides Order's field of the
     * same name. Code in Order that reads its own field directly does not see a value set here.
     */
    @Override
    public String getActivityId() {
        return activityId;
    }


    @Override
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }


    public int getCount() {
        return count;
    }


    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Stored as a double price per coupon. No total is derived from count and unitPrice in this
     * class.
     */
    public double getUnitPrice() {
        return unitPrice;
    }


    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }


    public String getCouponName() {
        return couponName;
    }


    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }


    public String getValidDate() {
        return validDate;
    }


    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }


    public Cinema getCinema() {
        return cinema;
    }


    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
    }


    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Kept apart from validDate and never read by getValidLongTime.
     */
    public String getCouponInfoValidDate() {
        return couponInfoValidDate;
    }


    public void setCouponInfoValidDate(String couponInfoValidDate) {
        this.couponInfoValidDate = couponInfoValidDate;
    }

    @Override
    public String toString() {
        // The label reads BrivezoCouponOrder, and unlike SosOrder this output leaves out the
        // inherited Order fields.
        return "BrivezoCouponOrder [orderMessage=" + orderMessage + ", couponType=" + couponType + ", couponIds=" + couponIds + ", activityId="
                + activityId + ", count=" + count + ", unitPrice=" + unitPrice + ", couponName=" + couponName + ", validDate=" + validDate + ", couponInfoValidDate="
                + couponInfoValidDate + ", maskName=" + maskName + ", coupon=" + coupon + ", cinema=" + cinema + "]";
    }

}
