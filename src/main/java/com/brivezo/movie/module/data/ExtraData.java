/*
 * Carries the details of one movie ticket order between Android components: identifiers, the
 * showing, cinema and hall, seats and ticket count, prices, coupon and card fields, order type,
 * poster path, screen type and language. Apart from plain getters and setters, getFeatureTimeLong
 * turns the showing-time string into a long, and the Parcelable methods flatten every field into a
 * Parcel and rebuild it. writeToParcel and the CREATOR handle the fields in exactly the same
 * sequence with matching typed calls, so adding, removing or reordering a field means changing
 * both together.
 */
package com.brivezo.movie.module.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivezo.movie.module.order.OrderType;
import com.brivezo.util.TimeUtil;

/**
 * A new instance has null strings, a null order type, a zero count and zero prices, and the
 * setters store values without any checks.
 */
public class ExtraData implements Parcelable {
	private String orderId;
	private String repayOrderId;

	private String hallName;
	private String planId;
	/**
	 * Kept as text, and getFeatureTimeLong parses it with the pattern "yyyy-MM-dd HH:mm:ss", so
	 * values are expected in that layout.
	 */
	private String featureTime;
	private String movieId;
	private String movieName;
	private String movieType;
	private String cinemaId;
	private String cinemaName;
	private int count;
	private String payUrl;
	/**
	 * Both amounts are doubles and travel through writeDouble and readDouble, so they come back
	 * bit for bit unchanged after parcelling.
	 */
	private double orderPrice;
	private double orderMoney;
	private String activityId;
	private String seatinfos;

	private String cardType;
	private String couponMaskName;
	private String couponValidity;

	/** 订单类型 */
	private OrderType orderType;

	/** 电影海报URL */
	private String imagePath;

	/** 放映类型 */
	private String screenType;
	/** 语言版本 */
	private String language;

	/**
	 * Parsing is left to TimeUtil.formatTime with a fixed pattern, so what a null or differently
	 * formatted featureTime yields is decided there.
	 */
	public long getFeatureTimeLong() {
		return TimeUtil.formatTime(featureTime, "yyyy-MM-dd HH:mm:ss");
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRepayOrderId() {
		return repayOrderId;
	}

	public void setRepayOrderId(String repayOrderId) {
		this.repayOrderId = repayOrderId;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getFeatureTime() {
		return featureTime;
	}

	public void setFeatureTime(String featureTime) {
		this.featureTime = featureTime;
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getMovieType() {
		return movieType;
	}

	public void setMovieType(String movieType) {
		this.movieType = movieType;
	}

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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public double getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(double orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getSeatinfos() {
		return seatinfos;
	}

	public void setSeatinfos(String seatinfos) {
		this.seatinfos = seatinfos;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCouponMaskName() {
		return couponMaskName;
	}

	public void setCouponMaskName(String couponMaskName) {
		this.couponMaskName = couponMaskName;
	}

	public String getCouponValidity() {
		return couponValidity;
	}

	public void setCouponValidity(String couponValidity) {
		this.couponValidity = couponValidity;
	}

	public OrderType getOrderType() {
		return orderType;
	}

	public void setOrderType(OrderType orderType) {
		this.orderType = orderType;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Prints every field, payUrl and both prices included, in the same sequence as the parcel.
	 */
	@Override
	public String toString() {
		return "ExtraData [orderId=" + orderId + ", repayOrderId="
				+ repayOrderId + ", hallName=" + hallName + ", planId="
				+ planId + ", featureTime=" + featureTime + ", movieId="
				+ movieId + ", movieName=" + movieName + ", movieType="
				+ movieType + ", cinemaId=" + cinemaId + ", cinemaName="
				+ cinemaName + ", count=" + count + ", payUrl=" + payUrl
				+ ", orderPrice=" + orderPrice + ", orderMoney=" + orderMoney
				+ ", activityId=" + activityId + ", seatinfos=" + seatinfos
				+ ", cardType=" + cardType + ", couponMaskName="
				+ couponMaskName + ", couponValidity=" + couponValidity
				+ ", orderType=" + orderType + ", imagePath=" + imagePath
				+ ", screenType=" + screenType + ", language=" + language + "]";
	}

	/**
	 * Zero is correct because every field written is a string, int, double or serializable object,
	 * and none is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written by position, with no names or markers, so the reader stays in step only
	 * by making the same sequence of typed reads. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(repayOrderId);
		dest.writeString(hallName);
		dest.writeString(planId);
		dest.writeString(featureTime);
		dest.writeString(movieId);
		dest.writeString(movieName);
		dest.writeString(movieType);
		dest.writeString(cinemaId);
		dest.writeString(cinemaName);
		dest.writeInt(count);
		dest.writeString(payUrl);
		dest.writeDouble(orderPrice);
		dest.writeDouble(orderMoney);
		dest.writeString(activityId);
		dest.writeString(seatinfos);
		dest.writeString(cardType);
		dest.writeString(couponMaskName);
		dest.writeString(couponValidity);
		// Java serialization is used for orderType, which needs OrderType to be Serializable, and
		// createFromParcel must read it back at this same position.
		dest.writeSerializable(orderType);
		dest.writeString(imagePath);
		dest.writeString(screenType);
		dest.writeString(language);
	}

	/**
	 * Android rebuilds Parcelable objects through a public static field named CREATOR, so its name
	 * and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<ExtraData> CREATOR = new Parcelable.Creator<ExtraData>() {
		@Override
		public ExtraData createFromParcel(Parcel source) {
			// Builds a default instance and assigns the fields directly in the writeToParcel
			// sequence. One read out of place would shift every later value into the wrong field.
			ExtraData data = new ExtraData();
			data.orderId = source.readString();
			data.repayOrderId = source.readString();
			data.hallName = source.readString();
			data.planId = source.readString();
			data.featureTime = source.readString();
			data.movieId = source.readString();
			data.movieName = source.readString();
			data.movieType = source.readString();
			data.cinemaId = source.readString();
			data.cinemaName = source.readString();
			data.count = source.readInt();
			data.payUrl = source.readString();
			data.orderPrice = source.readDouble();
			data.orderMoney = source.readDouble();
			data.activityId = source.readString();
			data.seatinfos = source.readString();
			data.cardType = source.readString();
			data.couponMaskName = source.readString();
			data.couponValidity = source.readString();
			// The cast matches the writeSerializable call, and any other type in this slot would
			// throw a ClassCastException.
			data.orderType = (OrderType) source.readSerializable();
			data.imagePath = source.readString();
			data.screenType = source.readString();
			data.language = source.readString();
			return data;
		}

		@Override
		public ExtraData[] newArray(int size) {
			return new ExtraData[size];
		}
	};
}
