/*
 * Movie app variant fixed to a cinema group. IS_CINEMA_GROUP is constant true, so the cinema id
 * and name always come from the inherited selection, and needChooseCinema is true while the
 * selected id is "0".
 */
package com.brivezo.app;

import com.brivezo.movie.app.MovieApp;

public class SpecialMovieApp extends MovieApp {

    private static final boolean IS_CINEMA_GROUP = true;
    /** 连锁集团ID */
    public static final String CINEMA_GROUP_ID = "1";

    private static final String CINEMA_ID = "";
    private static final String CINEMA_NAME = "";

    /** 是否需要刷新电影列表 */
    public static boolean sRefreshMovieList;

    public static String getCinemaId() {
        return isCinemaGroup() ? getSelectedCinemaId() : CINEMA_ID;
    }

    public static String getCinemaName() {
        return isCinemaGroup() ? getSelectedCinemaName() : CINEMA_NAME;
    }

    public static boolean needChooseCinema() {
        return isCinemaGroup() && "0".equals(getSelectedCinemaId());
    }

    public static boolean isCinemaGroup() {
        return IS_CINEMA_GROUP;
    }

}
