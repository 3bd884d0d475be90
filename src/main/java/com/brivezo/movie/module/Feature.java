/*
 * Serializable model of one screening: plan ID, show time string, hall, screen type, language,
 * price, and the Movie and Cinema it belongs to. getFeatureTimeLong converts the time string
 * through TimeUtil with the same pattern the field uses.
 */
package com.brivezo.movie.module;

import com.brivezo.util.TimeUtil;

import java.io.Serializable;

/**
 * 排片(场次)
 */
public class Feature implements Serializable {

    private static final long serialVersionUID = 2268813929467361502L;

    private String planId;      // 排片ID
    private String featureTime; // 放映时间 yyyy-MM-dd HH:mm:ss
    private String hallName;    // 影厅名称
    private String screenType;  // 放映类型, 如 2D/3D/IMAX
    private String language;    // 语言
    private double price;       // 票价
    /**
     * Java serialization of a Feature also writes movie and cinema, so those types must be
     * Serializable whenever these fields are set.
     */
    private Movie movie;
    private Cinema cinema;

    /**
     * 返回放映时间的long值
     */
    public long getFeatureTimeLong() {
        // This pattern must stay in step with the format featureTime is set in.
        return TimeUtil.formatTime(featureTime, "yyyy-MM-dd HH:mm:ss");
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

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public Cinema getCinema() {
        return cinema;
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
    }

    @Override
    public String toString() {
        // Movie and cinema are included through their own toString, so the text can be long.
        return "BrivezoFeature [planId=" + planId + ", featureTime=" + featureTime + ", hallName=" + hallName
                + ", screenType=" + screenType + ", language=" + language + ", price=" + price + ", movie="
                + movie + ", cinema=" + cinema + "]";
    }
}
