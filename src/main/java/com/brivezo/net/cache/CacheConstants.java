package com.brivezo.net.cache;

/**
 * 缓存的请求类型，对应 json 文件 cacheConfig 中的 action
 */
public interface CacheConstants {
	// 版本号查询
	String VERSION_QUERY = "version_query";
	// 影院详情查询
	String CINEMA_DETAIL_QUERY = "cinema_detail_query";
	// 电影详情查询
	String MOVIE_DETAIL_QUERY = "movie_detail_query";
	// 电影预告片查询
	String MOVIE_PREVUE_QUERY = "movie_prevue_query";
	// 电影剧照查询
	String MOVIE_PHOTOS_QUERY = "movie_photos_query";
	// 某一天某个影院的场次查询
	String PLAN_QUERY = "plan_query";
	// 优惠券(抵扣券和电子票)详情查询
	String COUPON_DETAIL_QUERY = "coupon_detail_query";

	// 上映电影页面
	String MOVIE_COMING_QUERY = "movie_coming_query";
	// 某部电影放映影院列表查询
	String MOVIE_CINEMA_QUERY = "movie_cinema_query";
	// 城市影城查询
	String CINEMA_IN_CITY = "cinema_in_city";
	// 城市影城分组获取
	String CINEMA_BY_GROUP = "cinema_by_group";
	// 优惠券
	String COUPON_IN_CINEMA = "coupon_in_cinema";
}
