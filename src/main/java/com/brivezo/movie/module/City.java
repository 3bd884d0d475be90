/*
 * Holds one city as a serializable record: id, name, pinyin, a hotness value, four per-city cinema
 * counts and a center coordinate. Apart from plain accessors and a debug string, its only logic
 * turns the center into a GeoPoint. Counts and coordinates that are never set stay at Java's zero
 * defaults, so a city never given a center reports 0,0.
 */
package com.brivezo.movie.module;

import com.brivezo.amap.GeoPoint;

import java.io.Serializable;

/**
 * 城市信息
 */
public class City implements Serializable {

	/**
	 * Passes the latitude and longitude doubles straight through, latitude first, with no scaling.
	 * Cinema instead builds its GeoPoint from ints scaled by one million, so the two classes reach
	 * GeoPoint in different forms.
	 */
	public GeoPoint getCenterPt(){
		return new GeoPoint(latitude, longitude);
	}
	
	/**
	 * The version id is fixed so that serialized copies stay readable after compatible field
	 * changes; changing it breaks reading older ones.
	 */
	private static final long serialVersionUID = 8517262628331473152L;

	/**
	 * 城市ID
	 */
	private String cityId;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 城市拼音
	 */
	private String cityPinYin;
	
	/**
	 * 城市热度
	 */
	private int cityHot;
	
	/**
	 * 当前城市的可以选座的影院个数
	 */
	private int ticketCinemaCnt;
	
	/**
	 * 当前城市的可以使用优惠券的影院个数
	 */
	private int couponCinemaCnt;
	
	/**
	 * 当前城市的orderCinemaCnt影院个数
	 */
	private int orderCinemaCnt;
	
	/**
	 * 当前城市可以购买电影票的影院个数
	 */
	private int allCinemaCnt;
	
	/**
	 * 中心点的经度
	 */
	private double longitude;
	
	/**
	 * 中心点的纬度
	 */
	private double latitude;
	
	/*************************** getter and setter *******************************/

	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityPinYin() {
		return cityPinYin;
	}
	public void setCityPinYin(String cityPinYin) {
		this.cityPinYin = cityPinYin;
	}
	public int getCityHot() {
		return cityHot;
	}
	public void setCityHot(int cityHot) {
		this.cityHot = cityHot;
	}
	public int getTicketCinemaCnt() {
		return ticketCinemaCnt;
	}
	public void setTicketCinemaCnt(int ticketCinemaCnt) {
		this.ticketCinemaCnt = ticketCinemaCnt;
	}
	public int getCouponCinemaCnt() {
		return couponCinemaCnt;
	}
	public void setCouponCinemaCnt(int couponCinemaCnt) {
		this.couponCinemaCnt = couponCinemaCnt;
	}
	public int getOrderCinemaCnt() {
		return orderCinemaCnt;
	}
	public void setOrderCinemaCnt(int orderCinemaCnt) {
		this.orderCinemaCnt = orderCinemaCnt;
	}
	public int getAllCinemaCnt() {
		return allCinemaCnt;
	}
	public void setAllCinemaCnt(int allCinemaCnt) {
		this.allCinemaCnt = allCinemaCnt;
	}
	public double getLongitude() {
		// The value is in degrees as a double, and together with getLatitude it forms the center
		// that getCenterPt uses.
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order for logging.
		StringBuilder builder = new StringBuilder();
		builder.append("BrivezoCity [cityId=");
		builder.append(cityId);
		builder.append(", cityName=");
		builder.append(cityName);
		builder.append(", cityPinYin=");
		builder.append(cityPinYin);
		builder.append(", cityHot=");
		builder.append(cityHot);
		builder.append(", ticketCinemaCnt=");
		builder.append(ticketCinemaCnt);
		builder.append(", couponCinemaCnt=");
		builder.append(couponCinemaCnt);
		builder.append(", orderCinemaCnt=");
		builder.append(orderCinemaCnt);
		builder.append(", allCinemaCnt=");
		builder.append(allCinemaCnt);
		builder.append(", longitude=");
		builder.append(longitude);
		builder.append(", latitude=");
		builder.append(latitude);
		builder.append("]");
		return builder.toString();
	}
	
}
