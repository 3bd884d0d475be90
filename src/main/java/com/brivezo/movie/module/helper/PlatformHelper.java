/*
 * Groups integer platform ids by range: 1 to 19999 are ticket platforms, 20000 to 29999 are coupon
 * platforms, and 40001 to 49999 are ticket platforms opened in a web view. Every other id,
 * including 0, negatives, 30000 to 40000 and 50000 upward, is not buyable.
 */
package com.brivezo.movie.module.helper;

/**
 * 所有关于平台的操作放到这里
 * 
 * 每个平台id代表不同的含义和表示，根据平台ID所属的区间来确定该平台代表的渠道
 * 
 */
public class PlatformHelper {
	private static final int PLATFORM_NOT_SUPPORT = 0; // 不支持的平台
	private static final int PLATFORM_WANDA = 20004; // 万达

	public static final int BUYABLE_NONE = 0;
	/**
	 * The levels rise with buyability, and sortCinemaByBuyable depends on this order to put higher
	 * values first.
	 */
	public static final int BUYABLE_COUPON = PlatformHelper.BUYABLE_NONE + 1;
	public static final int BUYABLE_TICKET = PlatformHelper.BUYABLE_COUPON + 1;

	/** 判断平台是否可购 */
	public static boolean isPlatformBuyable(int platform) {
		return (isTicket(platform) || isCouponWhole(platform) || isTicketWebView(platform));
	}

	/** 是否为购票平台 */
	public static boolean isTicket(int platform) {
		return platform > 0 && platform < 20000;
	}

	/** 是否为走webView的购票平台 */
	public static boolean isTicketWebView(int platform) {
		return platform >40000 && platform <50000;
	}

	/** 是否为优惠券平台（不含万达） */
	public static boolean isCoupon(int platform) {
		// The Wanda id 20004 falls in the coupon range, so isCoupon rejects it, but
		// isPlatformBuyable and getPlatformBuyable still treat it as a coupon platform.
		return !isWanda(platform) && isCouponWhole(platform);
	}

	/** 整平台为优惠券平台 */
	public static boolean isCouponWhole(int platform) {
		return platform > 19999 && platform < 30000;
	}

	/** 是否为万达平台 */
	public static boolean isWanda(int platform) {
		return platform == PLATFORM_WANDA;
	}

	/**
	 * 是否是不支持的平台
	 */
	public static boolean isNotSupport(int platform) {
		return (platform == PLATFORM_NOT_SUPPORT);
	}

	/**
	 * 获取平台可购状态
	 */
	public static int getPlatformBuyable(int platform) {
		if (isTicket(platform) || isTicketWebView(platform)) {
			return PlatformHelper.BUYABLE_TICKET;
		}
		if (isCouponWhole(platform)) {
			return PlatformHelper.BUYABLE_COUPON;
		}
		return PlatformHelper.BUYABLE_NONE;
	}
}
