/*
 * Extends the shared Order fields with the id of the matching repayment order, a count and a unit
 * price, all exposed through plain getters and setters. toString prints these three fields and
 * then the inherited orderId, orderStatus, orderTime, activityId, agio, money, userId and mobile.
 */
package com.brivezo.movie.module.order;

import java.io.Serializable;

public class SosOrder extends Order implements Serializable {

    /**
     * Changing this value stops Java from reading instances serialized earlier.
     */
    private static final long serialVersionUID = 4351297093665696128L;

    /**
     * 对应的还款订单Id
     */
    private String repayOrderId;

    /**
     * 数量
     */
    private int count;

    /**
     * 单价
     */
    private double unitPrice;

    public String getRepayOrderId() {
        return repayOrderId;
    }

    public void setRepayOrderId(String repayOrderId) {
        this.repayOrderId = repayOrderId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * No total is computed from count and unitPrice in this class.
     */
    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        return "BrivezoSosOrder [repayOrderId=" + repayOrderId + ", count=" + count + ", unitPrice=" + unitPrice + ", orderId=" + orderId + ", orderStatus="
                + orderStatus + ", orderTime=" + orderTime + ", activityId=" + activityId + ", agio=" + agio + ", money=" + money + ", userId=" + userId + ", mobile="
                + mobile + "]";
    }

}
