/*
 * Serializable recharge order that adds no fields to Order and only changes toString.
 */
package com.brivezo.movie.module.order;

import java.io.Serializable;

/**
 * 充值订单, 只用到 Order 的字段
 */
public class ChargeOrder extends Order implements Serializable {

    private static final long serialVersionUID = 8934617530772109844L;

    @Override
    public String toString() {
        // Reads Order's protected fields directly and prints only the ID, status, money and
        // mobile.
        return "BrivezoChargeOrder [orderId=" + orderId + ", orderStatus=" + orderStatus + ", money=" + money
                + ", mobile=" + mobile + "]";
    }
}
