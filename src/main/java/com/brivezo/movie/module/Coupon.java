/*
 * Empty Serializable type, so objects that hold one can be serialized.
 */
package com.brivezo.movie.module;

import java.io.Serializable;

/**
 * 兑换券类型(couponinfo). 客户端未读取其字段; CouponOrder 可序列化, 因此本类也须可序列化.
 */
public class Coupon implements Serializable {

    private static final long serialVersionUID = -6197563101285394123L;

}
