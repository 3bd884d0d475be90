/*
 * Describes one promotional activity: its pictures and link, quantity limits, validity window,
 * price and the scopes it applies to, such as platforms, cities, schedules, movies, cinemas and
 * coupon types. Every value is stored as set, with each scope list kept as a single string rather
 * than a parsed collection. getStartTimeLong and getEndTimeLong hand the time strings to TimeUtil
 * with a date-and-time pattern. equals and hashCode are not overridden, so two instances compare
 * by identity even when their activityId matches.
 */
package com.brivezo.movie.module;

import com.brivezo.util.TimeUtil;

import java.io.Serializable;

/**
 * 活动
 */
public class Promotion implements Serializable {

    /**
     * Kept fixed so serialized Promotion objects remain compatible; changing it breaks reading
     * previously serialized data.
     */
    private static final long serialVersionUID = 7553703806585702575L;

    private String activityId;     //活动ID
    private String activityUrl;    //活动路径
    private String picSmall;       //活动小图
    private String picBig;         //活动大图
    private int count;             //活动总数量
    /**
     * Starts at -1 while count, cntPerUser and members start at 0, so a remaining count that was
     * never set can be told apart from a remaining count of zero.
     */
    private int remainCount = -1;  //活动剩余数量
    /**
     * A plain int with no check against count in this class, so any value, including one above
     * count, is accepted.
     */
    private int cntPerUser;       //每个用户最多领取的数量
    private String startTime;      //活动开始时间
    private String endTime;        //活动结束时间
    /**
     * Stored as a double, so prices carry binary floating-point rounding; for example 0.1 + 0.2
     * summed from two prices is not exactly 0.3.
     */
    private double activityPrice;  //活动券价格
    private String activityTitle; //活动标题
    private String activityType;  //活动类型
    /**
     * Each scope field is a single string stored and returned unchanged; no code in this class
     * splits or checks its contents.
     */
    private String platforms;      //属于哪些平台
    private String screenType;     //属于什么厅
    private String cityIds;        //属于哪些城市
    private String planIds;        //属于哪些档期
    private String movieIds;       //属于哪些影片
    private String cinemaIds;      //属于哪些影院
    private String couponTypes;    //属于哪些券类型
    private int members;          //会员等级
    private boolean needRegister;   //是否参与活动需要注册
    private String activityContent;//活动详情
    
    /**
     * 活动开始时间long值。
     *
     * @return
     */
    public long getStartTimeLong() {
        // Expects startTime to carry both date and time in this pattern; a date-only string like
        // the one Movie converts does not fit it. The result for null or mismatched text is
        // whatever TimeUtil returns.
        return TimeUtil.formatTime(startTime, "yyyy-MM-dd HH:mm:ss");
    }
    /**
     * 活动结束时间long值。
     *
     * @return
     */
    public long getEndTimeLong() {
        // Uses the same pattern as the start time, so both bounds are converted the same way and
        // their long results are on the same scale.
        return TimeUtil.formatTime(endTime, "yyyy-MM-dd HH:mm:ss");
    }
    public String getActivityId() {
        return activityId;
    }
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
    public String getActivityUrl() {
        return activityUrl;
    }
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
    public String getPicSmall() {
        return picSmall;
    }
    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }
    public String getPicBig() {
        return picBig;
    }
    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public int getCntPerUser() {
        return cntPerUser;
    }
    public void setCntPerUser(int cntPerUser) {
        this.cntPerUser = cntPerUser;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public double getActivityPrice() {
        return activityPrice;
    }
    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }
    public String getActivityTitle() {
        return activityTitle;
    }
    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }
    public String getActivityType() {
        return activityType;
    }
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
    public String getPlatforms() {
        return platforms;
    }
    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }
    public String getScreenType() {
        return screenType;
    }
    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }
    /**
     * Returns -1 until setRemainCount is called.
     */
    public int getRemainCount() {
        return remainCount;
    }
    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
    public String getPlanIds() {
        return planIds;
    }
    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }
    public String getMovieIds() {
        return movieIds;
    }
    public void setMovieIds(String movieIds) {
        this.movieIds = movieIds;
    }
    public String getCinemaIds() {
        return cinemaIds;
    }
    public void setCinemaIds(String cinemaIds) {
        this.cinemaIds = cinemaIds;
    }
    public String getCouponTypes() {
        return couponTypes;
    }
    public void setCouponTypes(String couponTypes) {
        this.couponTypes = couponTypes;
    }
    public String getCityIds() {
        return cityIds;
    }
    public void setCityIds(String cityIds) {
        this.cityIds = cityIds;
    }
    public int getMembers() {
        return members;
    }
    public void setMembers(int members) {
        this.members = members;
    }
    public boolean isNeedRegister() {
        return needRegister;
    }
    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }
    public String getActivityContent() {
        return activityContent;
    }
    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }
    
    
    @Override
    public String toString() {
        // Includes every field with activityContent last, so the string grows long when that text
        // is large.
        return "Promotion [activityId=" + activityId + ", activityUrl=" + activityUrl + ", picSmall=" + picSmall
                + ", picBig=" + picBig + ", count=" + count + ", remainCount=" + remainCount + ", cntPerUser="
                + cntPerUser + ", startTime=" + startTime + ", endTime=" + endTime + ", activityPrice=" + activityPrice
                + ", activityTitle=" + activityTitle + ", activityType=" + activityType + ", platforms=" + platforms
                + ", screenType=" + screenType + ", cityIds=" + cityIds + ", planIds=" + planIds + ", movieIds="
                + movieIds + ", cinemaIds=" + cinemaIds + ", couponTypes=" + couponTypes + ", members=" + members
                + ", needRegister=" + needRegister + ", activityContent=" + activityContent + "]";
    }
    
}
