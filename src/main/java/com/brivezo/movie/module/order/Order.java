/*
 * Serializable base for orders. It holds the ID, status, time, activity, discount, total, user and
 * mobile, plus a client-only empty flag. Subclasses read the protected fields directly. agio,
 * userId and mobile have setters only, so outside code sees them only through toString.
 */
package com.brivezo.movie.module.order;

import java.io.Serializable;

/**
 * 订单基类
 */
public class Order implements Serializable {

    private static final long serialVersionUID = -1796383429567741730L;

    /**
     * 订单ID
     */
    protected String orderId;

    /**
     * 订单状态, 如 "1" 未支付, "4" 已支付
     */
    protected String orderStatus;

    /**
     * 下单时间 yyyy-MM-dd HH:mm:ss
     */
    protected String orderTime;

    /**
     * 活动ID
     */
    protected String activityId;

    /**
     * 折扣金额
     */
    protected double agio;

    /**
     * 订单总金额
     */
    protected double money;

    /**
     * 用户ID
     */
    protected String userId;

    /**
     * 手机号码
     */
    protected String mobile;

    /**
     * 客户端标记: 只有 orderId, 需要再查询订单详情. 服务器不返回.
     */
    private boolean empty;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Status is a string, so compare it with equals, e.g. "4".equals(getOrderStatus()).
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setAgio(double agio) {
        this.agio = agio;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    @Override
    public String toString() {
        // Prints every field, including the client-only empty flag.
        return "BrivezoOrder [orderId=" + orderId + ", orderStatus=" + orderStatus + ", orderTime=" + orderTime
                + ", activityId=" + activityId + ", agio=" + agio + ", money=" + money + ", userId=" + userId
                + ", mobile=" + mobile + ", empty=" + empty + "]";
    }
}
