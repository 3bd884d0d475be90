/*
 * Maps each kind of server request to the action name sent on the wire, and toString returns that
 * name, so string concatenation yields it directly. Several constants share one value. For
 * example, MOVIE_COMING_QUERY, MOVIE_CITY_QUERY, MOVIE_CINEMA_QUERY and MOVIE_DETAIL_QUERY all
 * give movie_Query, so a value cannot be mapped back to a single constant.
 */
package com.brivezo.movie.net;

/**
 * Action in server
 */
public enum Action {
    PAY_QUERY("pay_Query"),
    MOVIE_COMING_QUERY("movie_Query"),
    MOVIE_CITY_QUERY("movie_Query"),
    MOVIE_CINEMA_QUERY("movie_Query"),
    MOVIE_DETAIL_QUERY("movie_Query"),
    /**
     * Unlike the other movie constants, this one sends media_Convert rather than movie_Query.
     */
    MOVIE_PREVUE_QUERY("media_Convert"),
    ORDER_DELETE("order_Delete"),
    ORDER_ADD("order_Add"),
    ORDER_CONFIRM("order_Confirm"),
    ORDER_QUERY("order_Query"),
    USER_EDIT("user_Edit"),
    USER_LOGIN("user_Login"),
    USER_REGISTER("user_Register"),
    USER_RESET("user_Reset"),
    USER_QUERY("user_Query"),
    ACTIVITY_REGISTER("activity_Register"),
    ACTIVITY_DETAIL_QUERY("activity_Query"),
    ACTIVITY_LIST_QUERY("activity_Query"),
    VALIDCODE_QUERY("validcode_Query"),
    SEAT_QUERY("seat_Query"),
    PLAN_QUERY("plan_Query"),
    ACTIVITY_PLAN_QUERY("plan_Query"),
    CITY_QUERY("city_Query"),
    COUPON_VALUE_QUERY("coupon_Check"),
    COUPON_TYPE_QUERY("couponinfo_Query"),
    COUPON_CINEMA_QUERY("couponinfo_Query"),
    COUPON_ACTIVITY_QUERY("couponinfo_Query"),
    CINEMA_DETAIL_QUERY("cinema_Query"),
    CINEMA_MOVIE_QUERY("cinema_Query"),
    CINEMA_CITY_QUERY("cinema_Query"),
    CINEMA_PLATFORM_QUERY("cinema_Query"),
    CINEMA_ACTIVITY_QUERY("cinema_Query"),
    CINEMA_GROUP_QUERY("cinema_Group"),
    VERSION_QUERY("version_Query"),
    FEEDBACK_ADD("feedback_Add"),
    PUSH_SUBSCRIBE("push_Subscribe"),
    MEDIA_QUERY("media_Query"),
    SPLASH_QUERY("splash_Query"),
    COMMENT_ADD("comment_Add"),
    COMMENT_QUERY("comment_Query"),
    COMMENT_RELATION("comment_Relation"),
    POINT_QUERY("point_Query"),
    NEWS_QUERY("news_Query"),
    BANNER_QUERY("banner_Query"),
    ORDER_OVERDRAW("order_Overdraw"),
    APP_QUERY("app_Query");

    /**
     * Each enum constant is a single shared instance, so assigning this public field changes what
     * toString returns for that constant everywhere in the process.
     */
    public String value;

    private Action(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * The key of the action field; makeHttpResult reads the response's action name under this key.
     */
    public static final String ACTION = "action";
}
