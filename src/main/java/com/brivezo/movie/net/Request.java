/*
 * Builds and sends the app's server requests for cinemas, movies, schedules, push subscriptions,
 * seats, activities, orders, payment, coupons, users, verification codes, version checks and error
 * feedback. Every method fills a RequestParams with an "action" value taken from Action plus its
 * own fields, then sends it one of three ways. RequestWrapper.queryObject or queryArray pull one
 * named key out of the response and bind it to a model class. RequestWrapper.query reports only
 * success or failure to a Void listener. A raw MovieRequest hands the unparsed response to a plain
 * IOnRespondListener. Some calls depend on earlier ones: an order id from an add call feeds
 * confirm, PayQuery.config and CouponQuery.check, and a verification code fetched through
 * ValidcodeQuery feeds register or resetPassword.
 */
package com.brivezo.movie.net;

import android.content.Context;

import com.brivezo.core.UUIDCreator;
import com.brivezo.library.movie.v4.R;
import com.brivezo.movie.core.DESWrapper;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.movie.core.Preferences;
import com.brivezo.movie.module.ActivityCoupon;
import com.brivezo.movie.module.AppVersion;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.module.Coupon;
import com.brivezo.movie.module.Feature;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.MoviePhoto;
import com.brivezo.movie.module.PayConfig;
import com.brivezo.movie.module.Promotion;
import com.brivezo.movie.module.Trailer;
import com.brivezo.movie.module.User;
import com.brivezo.movie.module.order.CouponOrder;
import com.brivezo.movie.module.order.Order;
import com.brivezo.movie.module.order.SosOrder;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.view.Seat;
import com.brivezo.net.IOnRespondListener;
import com.brivezo.net.RequestParams;
import com.brivezo.net.async.RequestTask;
import com.brivezo.net.wrapper.IOnRespondWrapperListener;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payment;
import com.brivezo.util.MD5;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;
import com.brivezo.util.ToastUtil;

import java.util.List;

/**
 * Has no fields. Every entry point is a static method on a nested class, so a caller needs only a
 * Context, the request arguments and a listener, and most calls return the RequestTask that was
 * started.
 */
public final class Request {

	/**
	 * All three cinema lookups parse the same Cinema model: one object under "cinema" for detail,
	 * or an array under "cinemas" for the list queries.
	 */
	public static class CinemaQuery {

		/**
		 * 获取指定影院信息
		 * @param context
		 * @param cinemaId
		 */
		public static RequestTask<?, ?> detail(Context context, String cinemaId,
									  IOnRespondWrapperListener<Cinema> listener) {
			RequestParams params = new RequestParams("cinema_detail_query");
			params.add("action", Action.CINEMA_DETAIL_QUERY.value);
			params.add("cinema_id", cinemaId);

			// queryObject takes the "cinema" member of the response, binds it to Cinema and passes
			// that single object to the listener.
			return RequestWrapper.queryObject(context, params, "cinema",
					Cinema.class, listener);
		}
		
		/**
		 * 获取选中城市中的影院列表
		 * 
		 * @param context
		 * @param listener
		 */
		public static RequestTask<?, ?> allInCity(Context context, String cityId,
										 IOnRespondWrapperListener<List<Cinema>> listener) {
			RequestParams params = new RequestParams("cinema_in_city");
			params.add("action", Action.CINEMA_CITY_QUERY.value);
			params.add("city_id", cityId);

			// queryArray reads the "cinemas" array as a List<Cinema>. byGroup and
			// ActivityQuery.cinemas read the same key into the same type, so a change to Cinema
			// parsing affects all three.
			return RequestWrapper.queryArray(context, params, "cinemas",
					Cinema.class, listener);
		}
		
		/**
		 * 根据影院群获取影院列表
		 * 
		 * @param context
		 * @param cinemaGroupId
		 * @param listener
		 */
		public static RequestTask<?, ?> byGroup(Context context,
									   String cinemaGroupId,
									   IOnRespondWrapperListener<List<Cinema>> listener) {
			RequestParams params = new RequestParams("cinema_by_group");
			params.add("action", Action.CINEMA_GROUP_QUERY.value);
			params.add("cinema_group_id", cinemaGroupId);

			return RequestWrapper.queryArray(context, params, "cinemas",
					Cinema.class, listener);
		}

	}

	/**
	 * The movie queries return Movie objects under "movie" or "movies", except trailer and photos,
	 * which use their own keys and models.
	 */
	public static class MovieQuery {
		
		/**
		 * 获取指定电影的详细信息
		 * 
		 * @param context
		 * @param movieId
		 */
		public static RequestTask<?, ?> detail(Context context,
										   String movieId, IOnRespondWrapperListener<Movie> listener) {
			RequestParams params = new RequestParams("movie_detail_query");
			params.add("action", Action.MOVIE_DETAIL_QUERY.value);
			params.add("movie_id", movieId);

			return RequestWrapper.queryObject(context, params, "movie",
					Movie.class, listener);
		}
		
		/**
		 * 获得即将上映电影的列表
		 * 
		 * @param context
		 */
		public static RequestTask<?, ?> coming(Context context,
									  IOnRespondWrapperListener<List<Movie>> listener) {
			// Uses the no-argument RequestParams constructor, unlike detail. The only filter is
			// "coming", sent as the integer 1.
			RequestParams params = new RequestParams();
			params.add("action", Action.MOVIE_COMING_QUERY.value);
			params.add("coming", 1);

			return RequestWrapper.queryArray(context, params, "movies",
					Movie.class, listener);
		}
		
		/**
		 * 获取某个影院的排片电影列表
		 * 
		 * @param context
		 * @param cinemaId
		 * @param beginDate
		 *            为空则表示查询当前日期的排片
		 */
		public static RequestTask<?, ?> shownInCinema(Context context,
										   String cinemaId, String beginDate,
										   IOnRespondWrapperListener<List<Movie>> listener) {
			RequestParams params = new RequestParams("movie_cinema_query");
			params.add("action", Action.MOVIE_CINEMA_QUERY.value);
			params.add("cinema_id", cinemaId);
			// beginDate is added only when it contains a non-whitespace character. For example,
			// null, "" or "   " all leave begin_date out, which the Javadoc says means today's
			// schedule. The value is sent untrimmed, so " 2x" goes out with its leading space.
			if (beginDate != null && beginDate.trim().length() > 0) {
				params.add("begin_date", beginDate);
			}

			return RequestWrapper.queryArray(context, params, "movies",
					Movie.class, listener);
		}
		
		/**
		 * 获取电影预告片
		 * 
		 * @param context
		 * @param movieId
		 */
		public static RequestTask<?, ?> trailer(Context context,
									   String movieId, IOnRespondWrapperListener<Trailer> listener) {
			RequestParams params = new RequestParams("movie_prevue_query");
			params.add("action", Action.MOVIE_PREVUE_QUERY.value);
			params.add("movie_id", movieId);

			return RequestWrapper.queryObject(context, params, "trailer",
					Trailer.class, listener);
		}
		
		/**
		 * 获取电影图片列表
		 *
		 * @param movieId
		 */
		public static RequestTask<?, ?> photos(Context context,
									  String movieId, IOnRespondWrapperListener<List<MoviePhoto>> listener) {
			RequestParams params = new RequestParams("movie_photos_query");
			// Photos come from the general media query rather than a movie action. target_id
			// carries the movie id, media_type "10" selects movies according to the inline
			// comment, and the list is read from "galleries".
			params.add("action", Action.MEDIA_QUERY.value);
			params.add("target_id", movieId);
			params.add("media_type", "10");// 10:movie
			return RequestWrapper.queryArray(context, params, "galleries",
					MoviePhoto.class, listener);
		}

	}

	/**
	 * 电影排片 查询
	 */
	public static class PlanQuery {
		/**
		 * 获取电影排片
		 * @param beginDate 为空则表示查询当前日期的排片
		 */
		public static RequestTask<?, ?> plans(Context context,
									 String movieId, String cinemaId, String beginDate,
									 IOnRespondWrapperListener<List<Feature>> listener) {
			RequestParams params = new RequestParams("plan_query");
			params.add("action", Action.PLAN_QUERY.value);
			params.add("movie_id", movieId);
			params.add("cinema_id", cinemaId);

			// Same blank-date rule as shownInCinema: begin_date is sent only when it has visible
			// characters. movie_id and cinema_id are always added.
			if (beginDate != null && beginDate.trim().length() > 0) {
				params.add("begin_date", beginDate);
			}

			return RequestWrapper.queryArray(context, params, "plans",
					Feature.class, listener);
		}
	}

	/**
	 * Push 查询
	 */
	public static class PushQuery {
		/**
		 * 订阅Push消息
		 *
		 * @param context
		 * @param movieId
		 */
		public static RequestTask<?, ?> subcribeMovie(Context context,
												  String movieId) {
			RequestParams params = new RequestParams();
			params.add("action", Action.PUSH_SUBSCRIBE.value);
			// The device id comes from UUIDCreator and the push token is read from Preferences at
			// call time. Whatever Preferences holds at that moment is what gets sent.
			params.add("device_id", UUIDCreator.createUUID(context));
			params.add("device_token", Preferences.getPushDeviceToken());
			params.add("movie_id", movieId);
			params.add("push_type", 1);// 1:上映提醒
			params.add("subscribe", 1);// 订阅: 1

			// The caller cannot pass a listener. The built-in one shows a toast and then dismisses
			// the shared Progress indicator on success, and only dismisses it on error, so
			// failures produce no message here.
			return RequestWrapper.query(context, params,
					new SimpleOnRespondListener<Void>() {
						public void onSuccess(Void v) {
							ToastUtil.showShort(context,
									R.string.status_push_subscribe_success);
							Progress.dismissProgress();
						};

						public void onError(int code, String message) {
							Progress.dismissProgress();
						};
					});
		}

		/**
		 * 订阅Push消息
		 */
		public static void subcribeAll(Context context, String deviceToken) {
			// Unlike subcribeMovie, the device token comes from the caller instead of Preferences,
			// no movie_id is added, and push_type 0 asks for all messages.
			RequestParams params = new RequestParams();
			params.add("action", Action.PUSH_SUBSCRIBE.value);
			params.add("device_id", UUIDCreator.createUUID(context));
			params.add("push_type", 0);// 0:全部消息
			params.add("device_token", deviceToken);
			params.add("subscribe", 1);// 订阅: 1

			// execGet(null) sends the request without a listener and the method returns void, so
			// the caller cannot learn whether the subscription succeeded.
			new MovieRequest(context, params).execGet(null);
		}
	}

	/**
	 * 选座接口
	 */
	public static class SeatQuery {
		/**
		 * 获取座位信息
		 * @param context
		 */
		public static RequestTask<?, ?> seats(Context context,
								 String planId,
								 IOnRespondWrapperListener<List<Seat>> listener) {
			// Sends only the plan id. The "seats" array is bound to the view-layer Seat class
			// rather than a module model.
			RequestParams params = new RequestParams();
			params.add("action", Action.SEAT_QUERY.value);
			params.add("plan_id", planId);

			return RequestWrapper.queryArray(context, params, "seats",
					Seat.class, listener);
		}
	}

	/**
	 * 活动查询
	 */
	public static class ActivityQuery {


		/**
		 * 获取活动详情
		 * @param context
		 * @param activityId
		 * @param listener
		 */
		public static RequestTask<?, ?> detail(Context context,
								  String activityId,
								  IOnRespondWrapperListener<Promotion> listener) {
			// Sends the same two parameters as the overload below. This one binds the "activity"
			// member to Promotion.
			RequestParams params = new RequestParams();
			params.add("action", Action.ACTIVITY_DETAIL_QUERY.value);
			params.add("activity_id", activityId);

			return RequestWrapper.queryObject(context, params, "activity",
					Promotion.class, listener);
		}
		/**
		 * 获取活动详情
		 * @param context
		 * @param activityId
		 * @param listener
		 */
		public static RequestTask<?, ?> detail(Context context,
											   String activityId,
											   IOnRespondListener listener) {
			// Overload for callers that want the unparsed response. It skips RequestWrapper and
			// passes the raw reply from MovieRequest.execGet to the IOnRespondListener.
			RequestParams params = new RequestParams();
			params.add("action", Action.ACTIVITY_DETAIL_QUERY.value);
			params.add("activity_id", activityId);

			return new MovieRequest(context,params).execGet(listener);
		}

		/**
		 * 查询活动券信息
		 * @param context
		 * @param activityId
		 * @param listener
		 */
		public static RequestTask<?, ?> coupons(Context context,
									String activityId,
									IOnRespondWrapperListener<List<ActivityCoupon>> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.COUPON_ACTIVITY_QUERY.value);
			params.add("activity_id", activityId);

			// The list under "coupons" is bound to ActivityCoupon here. CouponQuery.allInCinema
			// reads the same key into Coupon instead.
			return RequestWrapper.queryArray(context, params, "coupons",
					ActivityCoupon.class,  listener);
		 }
		/**
		 * 查询活动院线
		 * @param context
		 * @param activityId
		 * @param listener
		 */
		public static RequestTask<?, ?> cinemas(Context context,
									String activityId, String cityId,
									IOnRespondWrapperListener<List<Cinema>> listener) {
			// city_id and activity_id are always added, with no empty check, unlike activities()
			// where every filter is optional.
			RequestParams params = new RequestParams();
			params.add("action", Action.CINEMA_ACTIVITY_QUERY.value);
			params.add("city_id", cityId);
			params.add("activity_id", activityId);

			return RequestWrapper.queryArray(context, params, "cinemas",
					Cinema.class, listener);
		 }
		/**
		 * 活动报名
		 * @param context
		 * @param activityId
		 * @param listener
		 */
		public static RequestTask<?, ?> register(Context context,
								 String activityId,
								 IOnRespondWrapperListener<Void> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ACTIVITY_REGISTER.value);
			params.add("activity_id", activityId);

			// RequestWrapper.query with a Void listener, so the caller learns only whether the
			// registration call succeeded or failed.
			return RequestWrapper.query(context, params, listener);
		 }


		/**
		 * 查询指定城市/影院/类型列表
		 * @param context
		 * @param cityId
		 * @param cinemaId
		 * @param activityType
		 * @param listener
		 */
		public static RequestTask<?, ?> activities(Context context,
									  String cityId, String cinemaId, String activityType,
									  IOnRespondWrapperListener<List<Promotion>> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ACTIVITY_LIST_QUERY.value);
			// Each filter is added only when TextUtil.isEmpty rejects it as empty. With all three
			// empty, only the action is sent. With just cityId set, only city_id goes along with
			// it.
			if (!TextUtil.isEmpty(cityId))
				params.add("city_id", cityId);
			if (!TextUtil.isEmpty(cinemaId))
				params.add("cinema_id", cinemaId);
			if (!TextUtil.isEmpty(activityType))
				params.add("activity_type", activityType);

			return RequestWrapper.queryArray(context, params, "activities",
					Promotion.class, listener);
		}


		/**
		 * 查询指定活动影院和时间段电影排片
		 * @param context
		 * @param activityId
		 * @param cinemaId
		 * @param beginDate
		 * @param endDate
		 * @param listener
		 */
		public static RequestTask<?, ?> plan(Context context,
									String activityId, String cinemaId, String beginDate, String endDate,
									IOnRespondWrapperListener<List<Feature>> listener) {
			// activity_id and cinema_id are always sent. begin_date and end_date are each
			// optional, so a caller may bound the range on one side only.
			RequestParams params = new RequestParams();
			params.add("action", Action.ACTIVITY_PLAN_QUERY.value);
			params.add("activity_id", activityId);
			params.add("cinema_id", cinemaId);
			if (!TextUtil.isEmpty(beginDate))
				params.add("begin_date", beginDate);
			if (!TextUtil.isEmpty(endDate))
				params.add("end_date", endDate);

			return RequestWrapper.queryArray(context, params, "plans",
					Feature.class, listener);
		}

	}

	/**
	 * 订单查询
	 */
	public static class OrderQuery {
		/**
		 * 获取指定的订单详情
		 * 
		 * @param context
		 * @param orderId
		 */
		public static <T extends Order> RequestTask<?, ?> detail(Context context,
										   String orderId, Class<T> clazz,
										   IOnRespondWrapperListener<List<T>> listener) {
			// The caller chooses the Order subtype through clazz. The result is always a List read
			// from "orders", even for a single id. For example, detail(ctx, id, TicketOrder.class,
			// l) delivers a List<TicketOrder>, normally of one element.
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_QUERY.value);
			params.add("order_id", orderId);

			return RequestWrapper.queryArray(context, params, "orders",
					clazz, listener);
		}

		/**
		 * 获取指定的订单详情
		 *
		 * @param context
		 * @param orderId
		 */
		public static RequestTask<?, ?> detail(Context context,
											   String orderId,
											   IOnRespondListener listener) {
			// Raw-response overload: it sends the same order_id query but hands the unparsed reply
			// to the IOnRespondListener.
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_QUERY.value);
			params.add("order_id", orderId);
			return new MovieRequest(context,params).execGet(listener);
		}

		/**
		 * 获取所有的电影订单
		 * @param context
		 * @param pageNo
		 *            页码
		 * @param count
		 *            每页大小
		 */
		public static RequestTask<?, ?> tickets(Context context,
									   int pageNo, int count, String cinemaGroupId,
									   IOnRespondWrapperListener<List<TicketOrder>> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_QUERY.value);
			// order_type 0 selects ticket orders. coupons() below sends 1 with the same action and
			// key, and only the bound class differs.
			params.add("order_type", 0);
			// page and count are sent together, and only when both are non-negative. pageNo 2 with
			// count 20 sends page=2 and count=20. pageNo -1 omits both, leaving the server's
			// default paging. count 0 is still sent.
			if (pageNo >= 0 && count >= 0) {
				params.add("count", count);
				params.add("page", pageNo);
			}

			// The cinema group filter is added only when it is non-empty, for both ticket and
			// coupon order lists.
			if (!TextUtil.isEmpty(cinemaGroupId)) {
				params.add("cinema_group_id", cinemaGroupId);
			}
			return RequestWrapper.queryArray(context, params, "orders",
					TicketOrder.class, listener);
		}

		/**
		 * 获取所有的兑换券订单
		 * @param context
		 * @param pageNo
		 *            页码
		 * @param count
		 *            每页大小
		 */
		public static RequestTask<?, ?> coupons(Context context,
									   int pageNo, int count, String cinemaGroupId,
									   IOnRespondWrapperListener<List<CouponOrder>> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_QUERY.value);
			params.add("order_type", 1);
			// Same paging rule as tickets(): both values must be non-negative or neither is sent.
			if (pageNo >= 0 && count >= 0) {
				params.add("page", pageNo);
				params.add("count", count);
			}
			if (!TextUtil.isEmpty(cinemaGroupId)) {
				params.add("cinema_group_id", cinemaGroupId);
			}
			return RequestWrapper.queryArray(context, params, "orders",
					CouponOrder.class, listener);
		}


		/**
		 * 添加兑换券订单
		 * @param context
		 * @param type 兑换券类型编码
		 * @param mobile 接收兑换券的手机号码
		 * @param purchaseCount 购买数量
		 * @param activityId 活动ID，为空则不传
		 * @param listener
		 */
		public static RequestTask<?, ?> addCouponOrder(Context context,
									   String type,
									   String mobile, int purchaseCount,
									   String activityId,
									   IOnRespondWrapperListener<CouponOrder> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_ADD.value);
			params.add("coupon_type", type);
			// The mobile number passes through DESWrapper.encrypt before it is added, as every
			// mobile or user_name field in this class does. purchaseCount is sent without a range
			// check.
			params.add("mobile", DESWrapper.encrypt(mobile));
			params.add("count", purchaseCount);
			if (!TextUtil.isEmpty(activityId)) {
				params.add("activity_id", activityId);
			}
			// The created order is bound from "order" to CouponOrder. Its id is what confirm,
			// PayQuery.config and CouponQuery.check later take as orderId.
			return RequestWrapper.queryObject(context, params, "order",
					CouponOrder.class, listener);
		}


		/**
		 * 购票订单添加
		 * @param context
		 * @param mobile
		 * @param seatNo
		 * @param seatInfo
		 * @param planId
		 * @param activityId 活动ID，为空则不传
		 * @param introducer 推荐人
		 * @param listener
		 */
		public static RequestTask<?, ?> addTicketOrder(Context context,
									   String mobile,
									   String seatNo, String seatInfo, String planId, String activityId,
									   String callbackUrl, String introducer,
									   IOnRespondWrapperListener<TicketOrder> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_ADD.value);
			// mobile is passed through DESWrapper.encrypt. seat_no, seat_info and plan_id are
			// always sent. activity_id, callback_url and introducer follow below only when
			// non-empty.
			params.add("mobile", DESWrapper.encrypt(mobile));
			params.add("seat_no", seatNo);
			params.add("seat_info", seatInfo);
			params.add("plan_id", planId);
			if (!TextUtil.isEmpty(activityId))
				params.add("activity_id", activityId);
			if (!TextUtil.isEmpty(callbackUrl))
				params.add("callback_url", callbackUrl);
			if (!TextUtil.isEmpty(introducer))
				params.add("introducer", introducer);
			return RequestWrapper.queryObject(context, params, "order",
					TicketOrder.class, listener);
		}

		/**
		 * Builds an order of a third kind that carries only repay_order_id. There is no mobile or
		 * seat data, and the result is bound to SosOrder.
		 */
		public static RequestTask<?, ?> addSosOrder(Context context,
				String repayOrderId, IOnRespondWrapperListener<SosOrder> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_ADD.value);
			params.add("repay_order_id", repayOrderId);

			return RequestWrapper.queryObject(context, params, "order",
					SosOrder.class, listener);
		}
		
		/**
		 * 确认订单
		 * @param context
		 * @param couponIds 兑换券编码，多个兑换券时，以逗号(,)分隔
		 * @param orderId
		 * @param useBalance 使用的金额
		 * @param payment Payment.BALANCE - 余额支付
		 * @param listener
		 */
		public static RequestTask<?, ?> confirm(Context context,
								   String orderId, double useBalance, String couponIds, Payment payment,
								   IOnRespondWrapperListener<PayResult> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.ORDER_CONFIRM.value);
			params.add("order_id", orderId);
			// balance is added only when strictly positive. For example, useBalance 12.5 is sent
			// as balance=12.5, while 0 or a negative amount is left out entirely.
			if (useBalance > 0) {
				params.add("balance", useBalance);
			}
			// couponIds is a single comma-joined string such as "a,b". It is added only when
			// non-empty.
			if (!TextUtil.isEmpty(couponIds)) {
				params.add("coupon_ids", couponIds);
			}
			// For Payment.BALANCE, no pay_method is sent. Every other Payment sends the value
			// returned by its method().
			if (payment != Payment.BALANCE)
				params.add("pay_method",payment.method());
			// The "payInfo" member of the confirm response is bound to PayResult.
			return RequestWrapper.queryObject(context, params, "payInfo",
					PayResult.class, listener);
		}
		
		/**
		 * 充值订单添加
		 * @param context
		 * @param mobile
		 * @param money
		 * @param listener
		 */
		public static RequestTask<?, ?> addChargeOrder(Context context,
									  String mobile, String money,
									  IOnRespondListener listener) {
			// money is sent exactly as the string given, with no parsing or checking. The reply
			// goes unparsed to the raw listener.
			RequestParams params =  new RequestParams();
			params.add("action", Action.ORDER_ADD.value);
			params.add("mobile", DESWrapper.encrypt(mobile));
			params.add("money", money);
			return new MovieRequest(context,params).execGet(listener);
		}
		
		/**
		 * 购票订单添加
		 * 
		 * @param context
		 * @param planId 排期Id
		 */
		public static RequestTask<?, ?> addWebsiteTicketOrder(Context context,
											 String planId,
											 IOnRespondListener listener) {
			RequestParams params =  new RequestParams();
			params.add("action", Action.ORDER_ADD.value);
			// Creates a ticket order from the plan id alone, with no seats or mobile, plus a fixed
			// seat_callback_url string. The result is returned raw.
			params.add("plan_id", planId);
			params.add("seat_callback_url", "komovie://");
			return new MovieRequest(context,params).execGet(listener);
		}
		
		/**
		 * 删除订单
		 * 
		 * @param context
		 * @param orderId 订单id
		 * @param listener
		 */
		public static RequestTask<?, ?> delete(Context context,
									  String orderId,
									  IOnRespondWrapperListener<Void> listener) {
			RequestParams params =  new RequestParams();
			params.add("action", Action.ORDER_DELETE.value);
			params.add("order_id", orderId);
			// Uses a Void listener, so the caller gets only success or failure of the delete.
			return RequestWrapper.query(context, params, listener);
		}

	}
	
	/**
	 * 支付查询
	 */
	public static class PayQuery {
		
		/**
		 * 获取支付信息
		 * 
		 * @param context
		 * @param orderId
		 */
		public static RequestTask<?, ?> config(Context context,
								  String orderId,
								  IOnRespondWrapperListener<PayConfig> listener) {
			RequestParams params =  new RequestParams();
			params.add("action", Action.PAY_QUERY.value);
			params.add("order_id", orderId);
			// Sends only the order id. The "payConfig" member is bound to PayConfig.
			return RequestWrapper.queryObject(context, params, "payConfig",
					PayConfig.class, listener);
		}
		
	}

	public static class CouponQuery {
		
		/**
		 * 获取指定兑换券类型的详情
		 * @param context
		 * @param couponType
		 */
		public static  RequestTask<?, ?> detail(Context context,
									   String couponType,
									   IOnRespondWrapperListener<Coupon> listener) {
			// The "coupon_detail_query" name passed to the constructor follows the same pattern as
			// the named RequestParams in CinemaQuery and MovieQuery.
			RequestParams params = new RequestParams("coupon_detail_query");
			params.add("action", Action.COUPON_TYPE_QUERY.value);
			params.add("coupon_type", couponType);

			return RequestWrapper.queryObject(context, params, "coupon",
					Coupon.class, listener);
		}
		
		/**
		 * 获取影院支持的兑换券类型
		 * @param context
		 * @param cinemaId
		 * @param listener
		 */
		public static RequestTask<?, ?> allInCinema(Context context,
									   String cinemaId, IOnRespondWrapperListener<List<Coupon>> listener) {
			RequestParams params = new RequestParams("coupon_in_cinema");
			params.add("action", Action.COUPON_CINEMA_QUERY.value);
			params.add("cinema_id", cinemaId);
			return RequestWrapper.queryArray(context, params, "coupons",
					Coupon.class, listener);
		}
		
		/**
		 * 查询兑换券包含的电影票金额
		 * @param context
		 * @param orderId
		 * @param couponIds 可多选，使用逗号(,)分隔
		 *
		 */
		public static RequestTask<?, ?> check(Context context,
								 String orderId, String couponIds,
								 IOnRespondListener listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.COUPON_VALUE_QUERY.value);
			params.add("order_id", orderId);
			// couponIds is added with no empty check, unlike confirm. Several ids are joined with
			// commas, and the reply comes back unparsed.
			params.add("coupon_ids", couponIds);
			return new MovieRequest(context,params).execGet(listener);
		}

	}

	/**
	 * 用户查询
	 */
	public static class UserQuery {
		/**
		 * 登录
		 * @param context
		 * @param userName
		 * @param password
		 * @param site 平台
		 * @param listener
		 */
		public static RequestTask<?, ?> login(Context context,
								 String userName, String password, int site,
								 IOnRespondWrapperListener<User> listener) {

			RequestParams params = new RequestParams();
			params.add("action", Action.USER_LOGIN.value);
			// user_name passes through DESWrapper.encrypt. The password is added exactly as
			// passed, whereas register, changePassword and resetPassword pass theirs through
			// MD5.makeMd5 in this class.
			params.add("user_name", DESWrapper.encrypt(userName));
			params.add("password", password);
			params.add("site", site);
			return RequestWrapper.queryObject(context, params, "user",
					User.class, listener);
		}
		
		/**
		 * 获取用户详情
		 * @param context
		 * @param listener
		 */
		public static RequestTask<?, ?> detail(Context context,
								  IOnRespondWrapperListener<User> listener) {
			// The two-argument RequestParams constructor supplies the action, and nothing else is
			// added. The "user" member is bound to User.
			RequestParams params = new RequestParams("action", Action.USER_QUERY.value);
			return RequestWrapper.queryObject(context, params, "user",
					User.class, listener);
		}
		
		/**
		 * 修改密码
		 * @param context
		 * @param originalPassword
		 * @param newPassword
		 * @param listener
		 */
		public static RequestTask<?, ?> changePassword(Context context,
									 String originalPassword,
									 String newPassword, IOnRespondWrapperListener<Void> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.USER_EDIT.value);
			// Both the old and the new password pass through MD5.makeMd5 before sending. The reply
			// carries no payload.
			params.add("old_password", MD5.makeMd5(originalPassword));
			params.add("new_password", MD5.makeMd5(newPassword));

			return RequestWrapper.query(context, params, listener);
		}
		
		/**
		 * 注册
		 * @param context
		 * @param mobile
		 * @param password
		 * @param validcode
		 * @param listener
		 */
		public static RequestTask<?, ?> register(final Context context,
									final String mobile, final String password,
									final String validcode, final LoginManager.IOnLoginListener listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.USER_REGISTER.value);
			params.add("user_name", DESWrapper.encrypt(mobile));
			params.add("password", MD5.makeMd5(password));
			params.add("valid_code", validcode);

			// On success the method shows a toast, then calls LoginManager.getInstance().login
			// with the original mobile and the unhashed password. The caller's IOnLoginListener
			// therefore reports the login that follows, not the registration itself. On error only
			// Progress is dismissed and the caller's listener is never called.
			return RequestWrapper.query(context, params,
					new SimpleOnRespondListener<Void>() {
						public void onSuccess(Void t) {
							ToastUtil.showShort(context, R.string.status_register_success);

							LoginManager.getInstance().login(context,
									mobile, password, listener);
						};

						public void onError(int code, String message) {
							Progress.dismissProgress();
						};
					});
		}

		/**
		 * 重置密码
		 * @param context
		 * @param mobile
		 * @param password
		 * @param validcode
		 * @param listener
		 */
		public static RequestTask<?, ?> resetPassword(final Context context,
									 final String mobile, final String password,
									 final String validcode, final LoginManager.IOnLoginListener listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.USER_RESET.value);
			// Same success chain as register: toast, then a login with the new plain password.
			// This request names the field mobile rather than user_name.
			params.add("mobile", DESWrapper.encrypt(mobile));
			params.add("new_password", MD5.makeMd5(password));
			params.add("valid_code", validcode);

			return RequestWrapper.query(context, params,
					new SimpleOnRespondListener<Void>() {
						@Override
						public void onSuccess(Void t) {
							ToastUtil.showShort(context, R.string.msg_reset_psw);

							LoginManager.getInstance().login(context,
									mobile, password, listener);
						}

						@Override
						public void onError(int code, String message) {
							Progress.dismissProgress();
						}
					});
		}

	}

	/**
	 * 验证码查询
	 */
	public static class ValidcodeQuery {
		
		/**
		 * 获取重置密码用的验证码
		 * 
		 * @param context
		 * @param mobile
		 * @param listener
		 */
		public static RequestTask<?, ?> resetValidcode(Context context,
										  String mobile,
										  IOnRespondWrapperListener<Void> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.VALIDCODE_QUERY.value);
			params.add("mobile", DESWrapper.encrypt(mobile));
			// valid_type "2" requests a reset code, according to the inline comment. The code the
			// user receives is what resetPassword later takes as validcode.
			params.add("valid_type", "2");// 1: 注册， 2: 重置
			return RequestWrapper.query(context, params, listener);
		}
		
		/**
		 * 获取注册用的验证码
		 * @param context
		 * @param mobile
		 * @param listener
		 */
		public static RequestTask<?, ?> registerValidcode(Context context,
										 String mobile,
										 IOnRespondWrapperListener<Void> listener) {
			RequestParams params = new RequestParams();
			params.add("action", Action.VALIDCODE_QUERY.value);
			params.add("mobile", DESWrapper.encrypt(mobile));
			// valid_type "1" requests a registration code, which register later sends as
			// valid_code.
			params.add("valid_type", "1");// 1: 注册， 2: 重置
			return RequestWrapper.query(context, params, listener);
		}
	}

	public static class VersionQuery {
		/**
		 * 获取版本信息
		 * @param context
		 * @param listener
		 */
		public static RequestTask<?, ?> detail(Context context,
		 						  IOnRespondWrapperListener<AppVersion> listener) {
			final RequestParams params = new RequestParams();
			params.add("action", Action.VERSION_QUERY.value);
			// The platform is fixed to "android". queryObject gets an extra true argument that the
			// other calls in this class do not pass, and the "version" member is bound to
			// AppVersion.
			params.add("type", "android");
			return RequestWrapper.queryObject(context, params, "version",
					AppVersion.class, true, listener);
		}		 		 
	}
	
	public static class FeedbackQuery{
		
		
		/**
		 * 发送异常日志
		 * @param context	
		 * @param error	错误信息
		 */
		public static void exception(Context context, String error){		
			RequestParams params = new RequestParams();
			params.add("action", Action.FEEDBACK_ADD.value);
			// feedback_type 1 marks the entry as a system report, according to the inline comment.
			// content carries the error text unchanged.
			params.add("feedback_type", 1); // 1：系统
			params.add("content", error); 
			// get() is called without a listener and the method returns void, so delivery of the
			// report is never confirmed to the caller.
			new MovieRequest(context,params).get();
		}
	}
	
}
