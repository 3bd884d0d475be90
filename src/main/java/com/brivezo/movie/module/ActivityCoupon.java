/*
 * Holds one coupon's attributes as a plain serializable object: platform, display and full names,
 * price, description, purchase and combination flags, several type strings and a validity time. It
 * has no logic. Each field is written and read through a matching accessor pair, and the boolean
 * fields use getters with an "is" prefix, such as isCanBuy.
 */
package com.brivezo.movie.module;

import java.io.Serializable;

public class ActivityCoupon implements Serializable {
	
	/**
	 * The version id is fixed so that serialized copies stay readable after compatible field
	 * changes; changing it makes older serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = -6450731371492059678L;

	private int platform;
	/**
	 * 优惠券类型
	 */
	private String maskName;
	/**
	 * 金额
	 */
	private double price;
	/**
	 * 优惠券描述
	 */
	private String description;
	/**
	 * 优惠券全称
	 */
	private String name;
	/**
	 * 可购买-是否可买
	 */
	private boolean canBuy;
	/**
	 * 优惠券是否可以混搭使用
	 */
	private boolean mixed;
	/**
	 * 优惠券类型
	 */
	private String foreignType;
	/**
	 * 优惠券类型
	 */
	private String type;
	/**
	 * 优惠券类型
	 */
	private String screenType;
	/**
	 * 优惠券可以使用多张
	 */
	private boolean multiple;
	/**
	 * 优惠券有效时间
	 */
	private String validTime;
	
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	public String getMaskName() {
		return maskName;
	}
	public void setMaskName(String maskName) {
		this.maskName = maskName;
	}
	/**
	 * The price is held as a double, so amounts such as 0.1 are not exact in binary, and sums of
	 * several coupons can show rounding.
	 */
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isCanBuy() {
		return canBuy;
	}
	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}
	public boolean isMixed() {
		return mixed;
	}
	public void setMixed(boolean mixed) {
		this.mixed = mixed;
	}
	public String getForeignType() {
		return foreignType;
	}
	public void setForeignType(String foreignType) {
		this.foreignType = foreignType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getScreenType() {
		return screenType;
	}
	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}
	public boolean isMultiple() {
		return multiple;
	}
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
	public String getValidTime() {
		return validTime;
	}
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order; null strings print as null.
		return "BrivezoActivityCoupon [platform=" + platform + ", maskName=" + maskName
				+ ", price=" + price + ", description=" + description + ", name=" + name
				+ ", canBuy=" + canBuy + ", mixed=" + mixed + ", foreignType=" + foreignType
				+ ", type=" + type + ", screenType=" + screenType + ", multiple=" + multiple
				+ ", validTime=" + validTime + "]";
	}
}
