/*
 * Serializable ticket order extending Order with the screening, seat string, order message, ticket
 * count and unit price.
 */
package com.brivezo.movie.module.order;

import com.brivezo.movie.module.Feature;

import java.io.Serializable;

/**
 * 购票订单
 */
public class TicketOrder extends Order implements Serializable {

    private static final long serialVersionUID = -4472301840861453796L;

    /**
     * 场次, 含电影和影院
     */
    private Feature feature;

    /**
     * 座位信息: 区号_排号_座号, 多个座位以逗号分隔
     */
    private String seatInfo;

    /**
     * 订单详细消息(如取票码)
     */
    private String orderMessage;

    /**
     * 票数
     */
    private int count;

    /**
     * 单价
     */
    private double unitPrice;

    /**
     * Feature is Serializable, so it is written together with the order.
     */
    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    /**
     * E.g. two seats give "1_5_7,1_5_8": area, row and seat are joined by underscores, and seats
     * by commas.
     */
    public String getSeatInfo() {
        return seatInfo;
    }

    public void setSeatInfo(String seatInfo) {
        this.seatInfo = seatInfo;
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(String orderMessage) {
        this.orderMessage = orderMessage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        // Leaves out agio, userId, mobile and empty from the Order fields.
        return "BrivezoTicketOrder [feature=" + feature + ", seatInfo=" + seatInfo + ", orderMessage=" + orderMessage
                + ", count=" + count + ", unitPrice=" + unitPrice + ", orderId=" + orderId + ", orderStatus="
                + orderStatus + ", orderTime=" + orderTime + ", activityId=" + activityId + ", money=" + money + "]";
    }
}
