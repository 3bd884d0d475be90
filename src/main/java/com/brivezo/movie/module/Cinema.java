/*
 * Holds one cinema as a serializable record filled from JSON by fastjson, whose longitude and
 * latitude keys land in the GCJ string fields. Identity is the cinema id alone: equals and
 * hashCode ignore every other field, so copies of one cinema from different responses collide in
 * sets and maps. combineData fills gaps in this record from a second one, and the int fields
 * platform and hot use -1 to mean unset so that the merge can detect them.
 */
package com.brivezo.movie.module;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivezo.amap.GeoPoint;
import com.brivezo.util.NumberUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 影院信息
 */
public class Cinema implements Serializable {

	/**
	 * Parses the stored strings, scales the degrees by one million and truncates toward zero with
	 * the int cast. For example, a latitude of "39.5" becomes 39500000, and "-0.0000015" becomes
	 * -1. The int range covers any valid coordinate, since 180 degrees scales to 180000000.
	 */
	public GeoPoint getCinemaGeoPointGcj(){
		final double latitudeGcj = NumberUtil.parseDouble(this.latitudeGcj);
		final double longitudeGcj = NumberUtil.parseDouble(this.longitudeGcj);

		// 经纬度乘以1e6转换为整数坐标
		return new GeoPoint((int) (latitudeGcj * 1e6), (int) (longitudeGcj * 1e6));
	}
	
	/**
	 * The version id is fixed so that serialized copies stay readable after compatible field
	 * changes; changing it breaks reading older copies.
	 */
	private static final long serialVersionUID = 4489428037029131175L;

	/**
	 * 影院ID
	 */
	private String cinemaId;
	/**
	 * 影院名称
	 */
	private String cinemaName;
	/**
	 * 影院所属平台
	 */
	private int platform = -1;
	/**
	 * 影院电话
	 */
	private String cinemaTel;
	
	/**
	 * 影院地址
	 */
	private String cinemaAddress;
	/**
	 * 影院经度
	 */
	@JSONField(name = "longitude")
	private String longitudeGcj;
	/**
	 * 影院纬度
	 */
	@JSONField(name = "latitude")
	private String latitudeGcj;
	/**
	 * 影院导航地址
	 */
	private String drivePath;
	
	/**
	 * 开业时间
	 */
	private String openTime;
	
	/**
	 * 影院简介
	 */
	private String cinemaIntro;
	/**
	 * 影院logo
	 */
	private String logo;
	/**
	 * 收藏状态，1为已收藏
	 */
	private String collectStatus;
	/**
	 * 热门影院，1为是，-1表示未设置
	 */
	private int hot = -1;
	/**
	 * 影院城市ID
	 */
	private String cityId;
	/**
	 * 影院所在城市名称
	 */
	private String cityName;
	/**
	 * 影院所在城区ID
	 */
	private String districtId;
	/**
	 * 影院所在城区名称
	 */
	private String districtName;
	/**
	 * 影院订票类型
	 */
	private String ticketType;
	/**
	 * 有效的场次数量
	 */
	private int validPlanCount;
	/**
	 * 距离我们现在设定的位置
	 * <pre>
	 * 单位/米
	 * -1 表示未设置
	 * </pre>
	 */
	private float distanceMetres = -1;
	
	/**
	 * 影院的galleries
	 */
	private String[] galleries;
	
	/*************************** getter and setter *******************************/

	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public int getPlatform() {
		// Returns -1 until a value is set; combineData checks for this sentinel before copying
		// another record's platform.
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	public String getCinemaTel() {
		return cinemaTel;
	}
	public void setCinemaTel(String cinemaTel) {
		this.cinemaTel = cinemaTel;
	}
	public String getCinemaAddress() {
		return cinemaAddress;
	}
	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}
	public String getLongitudeGcj() {
		return longitudeGcj;
	}
	public void setLongitudeGcj(String longitudeGcj) {
		this.longitudeGcj = longitudeGcj;
	}
	public String getLatitudeGcj() {
		return latitudeGcj;
	}
	public void setLatitudeGcj(String latitudeGcj) {
		this.latitudeGcj = latitudeGcj;
	}
	public String getDrivePath() {
		return drivePath;
	}
	public void setDrivePath(String drivePath) {
		this.drivePath = drivePath;
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public String getCinemaIntro() {
		return cinemaIntro;
	}
	public void setCinemaIntro(String cinemaIntro) {
		this.cinemaIntro = cinemaIntro;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getCollectStatus() {
		return collectStatus;
	}
	public void setCollectStatus(String collectStatus) {
		this.collectStatus = collectStatus;
	}
	public int getHot() {
		// Returns -1 when unset, and combineData copies another record's value only in that case.
		return hot;
	}
	public void setHot(int hot) {
		this.hot = hot;
	}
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
	public String getDistrictId() {
		return districtId;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getTicketType() {
		return ticketType;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
	public int getValidPlanCount() {
		return validPlanCount;
	}
	public void setValidPlanCount(int validPlanCount) {
		this.validPlanCount = validPlanCount;
	}
	/**
	 * 设置距离我们的距离
	 * @param distanceMetres 距离
	 */
	public void setDistanceMetres(float distanceMetres) {
		this.distanceMetres = distanceMetres;
	}
	/**
	 * 获取当前影院距离我们的距离
	 * @see #distanceMetres
	 * @return
	 */
	public float getDistanceMetres() {
		// The value is -1 until setDistanceMetres is called, so -1 means no distance has been set.
		return distanceMetres;
	}
	public String[] getGalleries() {
		// Returns the stored array itself, not a copy, so changes the caller makes to it change
		// this cinema.
		return galleries;
	}
	public void setGalleries(String[] galleries) {
		this.galleries = galleries;
	}
	@Override
	public int hashCode() {
		// Hashes only the id: the result is 31 + cinemaId.hashCode(), or 31 when the id is null,
		// which keeps it consistent with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cinemaId == null) ? 0 : cinemaId.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// The classes must match exactly, so a subclass instance never equals a Cinema; two null
		// ids count as equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Cinema other = (Cinema) obj;
		if (cinemaId == null) {
			if (other.cinemaId != null)
				return false;
		} else if (!cinemaId.equals(other.cinemaId))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Builds the text in one StringBuilder, listing the fields in declaration order.
		StringBuilder builder = new StringBuilder();
		builder.append("Cinema [cinemaId=");
		builder.append(cinemaId);
		builder.append(", cinemaName=");
		builder.append(cinemaName);
		builder.append(", platform=");
		builder.append(platform);
		builder.append(", cinemaTel=");
		builder.append(cinemaTel);
		builder.append(", cinemaAddress=");
		builder.append(cinemaAddress);
		builder.append(", longitudeGcj=");
		builder.append(longitudeGcj);
		builder.append(", latitudeGcj=");
		builder.append(latitudeGcj);
		builder.append(", drivePath=");
		builder.append(drivePath);
		builder.append(", openTime=");
		builder.append(openTime);
		builder.append(", cinemaIntro=");
		builder.append(cinemaIntro);
		builder.append(", logo=");
		builder.append(logo);
		builder.append(", collectStatus=");
		builder.append(collectStatus);
		builder.append(", hot=");
		builder.append(hot);
		builder.append(", cityId=");
		builder.append(cityId);
		builder.append(", cityName=");
		builder.append(cityName);
		builder.append(", districtId=");
		builder.append(districtId);
		builder.append(", districtName=");
		builder.append(districtName);
		builder.append(", ticketType=");
		builder.append(ticketType);
		builder.append(", validPlanCount=");
		builder.append(validPlanCount);
		builder.append(", distanceMetres=");
		builder.append(distanceMetres);
		builder.append(", galleries=");
		// Arrays.toString prints the gallery contents, or null when there is no array.
		builder.append(Arrays.toString(galleries));
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Fills only the fields that are null or empty here and keeps every value already present; the
	 * argument must be non-null. For example, a null cinemaName takes the other record's name,
	 * while an existing name stays. cityName, validPlanCount and distanceMetres are not merged.
	 */
	public void combineData(Cinema cinema) {
		// On this side, isEmpty treats null and empty alike, but the source is checked only for
		// null, so an empty source string replaces a null one here.
		if (TextUtils.isEmpty(cinemaId) && cinema.cinemaId != null)
			cinemaId = cinema.cinemaId;
		if (TextUtils.isEmpty(cinemaName) && cinema.cinemaName != null)
			cinemaName = cinema.cinemaName;
		
		if (TextUtils.isEmpty(districtId) && cinema.districtId != null)
			districtId = cinema.districtId;
		if (TextUtils.isEmpty(districtName) && cinema.districtName != null)
			districtName = cinema.districtName;
		// The int fields use the -1 sentinel instead of isEmpty, so 0 counts as a real value and
		// is kept.
		if (platform == -1 && cinema.platform != -1)
			platform = cinema.platform;
		if (TextUtils.isEmpty(cinemaTel) && cinema.cinemaTel != null)
			cinemaTel = cinema.cinemaTel;
		if (TextUtils.isEmpty(cinemaAddress) && cinema.cinemaAddress != null)
			cinemaAddress = cinema.cinemaAddress;
		if (TextUtils.isEmpty(longitudeGcj) && cinema.longitudeGcj != null)
			longitudeGcj = cinema.longitudeGcj;
		if (TextUtils.isEmpty(latitudeGcj) && cinema.latitudeGcj != null)
			latitudeGcj = cinema.latitudeGcj;
		if (TextUtils.isEmpty(drivePath) && cinema.drivePath != null)
			drivePath = cinema.drivePath;
		if (TextUtils.isEmpty(cinemaIntro) && cinema.cinemaIntro != null)
			cinemaIntro = cinema.cinemaIntro;
		if (TextUtils.isEmpty(logo) && cinema.logo != null)
			logo = cinema.logo;
		if (TextUtils.isEmpty(openTime) && cinema.openTime != null)
			openTime = cinema.openTime;
		if (TextUtils.isEmpty(collectStatus) && cinema.collectStatus != null)
			collectStatus = cinema.collectStatus;
		if (TextUtils.isEmpty(cityId) && cinema.cityId != null)
			cityId = cinema.cityId;
		if (TextUtils.isEmpty(ticketType) && cinema.ticketType != null)
			ticketType = cinema.ticketType;
		if (hot == -1 && cinema.hot != -1)
			hot = cinema.hot;
		// The source array is shared, not copied, so both records then point at the same
		// galleries.
		if (galleries == null && cinema.galleries != null)
			galleries = cinema.galleries;
	}
}
