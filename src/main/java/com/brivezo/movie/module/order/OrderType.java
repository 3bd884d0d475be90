/*
 * Names four order kinds; reordering constants changes their ordinal values.
 */
package com.brivezo.movie.module.order;

public enum OrderType {
    Ticket, Coupon, Charge, Sos
}
