// Stand-in for the app's movie backend (test code): in-memory state and the actions the app calls.
package com.brivezo.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivezo.movie.core.Constants;
import com.brivezo.util.DES;
import com.brivezo.util.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Users, sessions, SMS codes, seat locks, orders, balances and redeem codes, seeded from data.json.
 * Time is read through new Date() (wall clock, as the client does), never System.currentTimeMillis(),
 * which Robolectric replaces in instrumented classes.
 */
class StubBackend {
	static final int OK = 0, FAIL = 1, UNPAID_CHARGE = 2, LOGIN_EXPIRED = 1001;
	private static final Set<String> SESSION_ACTIONS = new HashSet<>(Arrays.asList("user_Query", "user_Edit",
			"order_Add", "order_Query", "order_Delete", "order_Confirm", "pay_Query", "coupon_Check"));
	private static final String PAID = "4", UNPAID = "1";

	static class User {
		String userId, mobile, password;
		double balance;
	}

	static class Order {
		String orderId, userId, status = UNPAID, planId, activityId, message;
		boolean charge;
		double money, pendingBalance;
		List<String> seatNos = new ArrayList<>(), pendingCodes = new ArrayList<>();
	}

	private final String base;
	private final Random random = new Random();
	private final Map<String, JSONObject> cinemas = new LinkedHashMap<>(), movies = new LinkedHashMap<>(),
			plans = new LinkedHashMap<>(), codes = new LinkedHashMap<>();
	private final Map<String, String> hallNames = new HashMap<>();
	private final Map<String, List<JSONObject>> hallSeats = new HashMap<>();
	private final List<JSONObject> promotions = new ArrayList<>();
	private final Map<String, User> users = new LinkedHashMap<>(), sessions = new HashMap<>();
	private final Map<String, String> validCodes = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	/** The Alipay ways pay_Query offers (both until a test says otherwise). */
	private boolean aliPayWeb, aliPayWap;
	private int seq;

	StubBackend(String base) {
		this.base = base;
	}

	static long now() {
		return new Date().getTime();
	}

	static String format(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static JSONObject reply(int status, String error) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("error", error);
		return o;
	}

	static JSONObject ok(String key, Object payload) {
		JSONObject o = reply(OK, "");
		if (key != null) o.put(key, payload);
		return o;
	}

	// ---------------------------------------------------------------- seed

	synchronized void reset() {
		JSONObject data = JSON.parseObject(new String(readSeed(), StandardCharsets.UTF_8));
		data = (JSONObject) expand(data);
		cinemas.clear(); movies.clear(); plans.clear(); codes.clear(); hallNames.clear(); hallSeats.clear();
		promotions.clear(); users.clear(); sessions.clear(); validCodes.clear(); orders.clear();
		aliPayWeb = aliPayWap = true;
		long start = now();
		for (Object o : data.getJSONArray("cinemas")) put(cinemas, "cinemaId", (JSONObject) o);
		for (Object o : data.getJSONArray("movies")) {
			JSONObject m = (JSONObject) o;
			m.put("publishTime", format(start + m.getLongValue("publishIn") * 86400000L, "yyyy-MM-dd"));
			put(movies, "movieId", m);
		}
		for (Map.Entry<String, Object> e : data.getJSONObject("halls").entrySet()) {
			JSONObject h = (JSONObject) e.getValue();
			hallNames.put(e.getKey(), h.getString("name"));
			hallSeats.put(e.getKey(), seatMap(h.getJSONArray("rows")));
		}
		for (Object o : data.getJSONArray("plans")) {
			JSONObject p = (JSONObject) o;
			p.put("time", start + p.getLongValue("at") * 60000L);
			put(plans, "planId", p);
		}
		for (Object o : data.getJSONArray("promotions")) promotions.add((JSONObject) o);
		for (Object o : data.getJSONArray("codes")) put(codes, "code", (JSONObject) o);
		for (Object o : data.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			addUser(u.getString("mobile"), MD5.makeMd5(u.getString("password"))).balance = u.getDoubleValue("balance");
		}
	}

	private byte[] readSeed() {
		try (InputStream in = StubBackend.class.getResourceAsStream("data.json")) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void put(Map<String, JSONObject> map, String idKey, JSONObject o) {
		map.put(o.getString(idKey), o);
	}

	/** img:X, video:X and page:X in the seed become URLs on this stub. */
	private Object expand(Object v) {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			for (Map.Entry<String, Object> e : o.entrySet()) e.setValue(expand(e.getValue()));
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i)));
		} else if (v instanceof String) {
			String s = (String) v;
			if (s.startsWith("img:")) return base + "/img/" + s.substring(4) + ".png";
			if (s.startsWith("video:")) return base + "/video/" + s.substring(6) + ".mp4";
			if (s.startsWith("page:")) return base + "/" + s.substring(5);
		}
		return v;
	}

	/** Seats of a hall in grid cells: graphRow/graphCol count aisles, seatRow/seatCol count seats only. */
	private static List<JSONObject> seatMap(JSONArray rows) {
		List<JSONObject> seats = new ArrayList<>();
		int seatRow = 0;
		for (int r = 0; r < rows.size(); r++) {
			String row = rows.getString(r);
			if (row.isEmpty()) continue;
			seatRow++;
			int seatCol = 0;
			for (int c = 0; c < row.length(); c++) {
				char ch = row.charAt(c);
				if (ch == '_') continue;
				seatCol++;
				JSONObject s = new JSONObject(true);
				s.put("graphRow", r + 1);
				s.put("graphCol", c + 1);
				s.put("seatState", ch == 'S' ? 1 : ch == 'K' ? 2 : 0);
				s.put("seatNo", String.format("%02d%02d", seatRow, seatCol));
				s.put("seatPieceNo", "1");
				s.put("seatRow", String.valueOf(seatRow));
				s.put("seatCol", String.valueOf(seatCol));
				s.put("seatInfo", seatRow + "排" + seatCol + "座");
				seats.add(s);
			}
		}
		return seats;
	}

	private User addUser(String mobile, String passwordMd5) {
		User u = new User();
		u.userId = String.valueOf(100000 + ++seq);
		u.mobile = mobile;
		u.password = passwordMd5;
		users.put(mobile, u);
		return u;
	}

	// ---------------------------------------------------------------- test API

	synchronized String validCode(String mobile, int validType) {
		return validCodes.get(mobile + "#" + validType);
	}

	synchronized void offerAlipay(boolean web, boolean wap) {
		aliPayWeb = web;
		aliPayWap = wap;
	}

	synchronized void credit(String mobile, double amount) {
		User u = users.get(mobile);
		u.balance = round2(u.balance + amount);
	}

	/**
	 * Takes the place of the payment provider's notice to notify_url: a charge order adds its
	 * money to the balance, and a ticket order is settled with the balance it reserved, capped at
	 * what the user has now.
	 */
	synchronized void markPaid(String orderId) {
		Order o = orders.get(orderId);
		User u = userById(o.userId);
		if (o.charge) {
			u.balance = round2(u.balance + o.money);
			o.status = PAID;
		} else {
			settle(o, u, Math.min(o.pendingBalance, u.balance), o.pendingCodes);
		}
	}

	synchronized String payPage(String orderId) {
		Order o = orders.get(orderId);
		if (o == null) return null;
		String state = PAID.equals(o.status) ? "已支付" : "尚未支付";
		return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><h3>订单 " + o.orderId
				+ "</h3><p>金额 " + o.money + " 元</p><p>" + state + "</p><p>测试桩不处理真实付款，本页不会改变订单状态。</p></body></html>";
	}

	synchronized String activityPage(String activityId) {
		for (JSONObject a : promotions) {
			if (a.getString("activityId").equals(activityId)) {
				return "<html><head><meta charset=\"utf-8\"><title>" + a.getString("activityTitle") + "</title></head><body><h3>"
						+ a.getString("activityTitle") + "</h3></body></html>";
			}
		}
		return null;
	}

	private User userById(String userId) {
		for (User u : users.values()) if (u.userId.equals(userId)) return u;
		return null;
	}

	// ---------------------------------------------------------------- actions

	synchronized JSONObject handle(String action, Map<String, String> p, String session) {
		User user = null;
		if (SESSION_ACTIONS.contains(action)) {
			user = session == null ? null : sessions.get(session);
			if (user == null) return reply(LOGIN_EXPIRED, "登录已过期，请重新登录");
		}
		switch (action) {
			case "cinema_Group": return cinemaGroup(p);
			case "cinema_Query": return cinemaQuery(p);
			case "movie_Query": return movieQuery(p);
			case "media_Convert": return mediaConvert(p);
			case "media_Query": return mediaQuery(p);
			case "plan_Query": return planQuery(p);
			case "seat_Query": return seatQuery(p);
			case "activity_Query": return activityQuery(p);
			case "feedback_Add": return ok(null, null);
			case "validcode_Query": return validcode(p);
			case "user_Register": return register(p);
			case "user_Login": return login(p);
			case "user_Reset": return resetPassword(p);
			case "user_Edit": return edit(p, user);
			case "user_Query": return ok("user", userJson(user, session));
			case "order_Add": return orderAdd(p, user);
			case "order_Query": return orderQuery(p, user);
			case "order_Delete": return orderDelete(p, user);
			case "pay_Query": return payQuery(p, user);
			case "coupon_Check": return couponCheck(p, user);
			case "order_Confirm": return orderConfirm(p, user);
			default: return reply(FAIL, "不支持的操作: " + action);
		}
	}

	private static boolean has(Map<String, String> p, String key) {
		String v = p.get(key);
		return v != null && !v.isEmpty();
	}

	/** A DES parameter in plain text. */
	private static String des(Map<String, String> p, String key) {
		return DES.decrypt(p.get(key), Constants.DES_KEY);
	}

	private static List<String> split(String s) {
		Set<String> out = new LinkedHashSet<>();
		if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
		return new ArrayList<>(out);
	}

	private static JSONObject without(JSONObject o, String... keys) {
		JSONObject c = new JSONObject(true);
		c.putAll(o);
		for (String k : keys) c.remove(k);
		return c;
	}

	private JSONObject cinemaJson(JSONObject c) {
		return without(c, "groupId");
	}

	private JSONObject movieJson(JSONObject m) {
		return without(m, "coming", "stills", "publishIn");
	}

	private JSONObject feature(JSONObject plan, boolean full) {
		JSONObject f = new JSONObject(true);
		f.put("planId", plan.getString("planId"));
		f.put("featureTime", format(plan.getLongValue("time"), "yyyy-MM-dd HH:mm:00"));
		f.put("hallName", hallNames.get(plan.getString("hallId")));
		f.put("screenType", plan.getString("screenType"));
		f.put("language", plan.getString("language"));
		f.put("price", plan.getDoubleValue("price"));
		if (full) {
			f.put("movie", movieJson(movies.get(plan.getString("movieId"))));
			f.put("cinema", cinemaJson(cinemas.get(plan.getString("cinemaId"))));
		}
		return f;
	}

	private JSONObject cinemaGroup(Map<String, String> p) {
		JSONArray list = new JSONArray();
		for (JSONObject c : cinemas.values()) {
			if (c.getString("groupId").equals(p.get("cinema_group_id"))) list.add(cinemaJson(c));
		}
		return ok("cinemas", list);
	}

	private JSONObject cinemaQuery(Map<String, String> p) {
		JSONObject c = cinemas.get(p.get("cinema_id"));
		if (c == null) return reply(FAIL, "影院不存在");
		return ok("cinema", cinemaJson(c));
	}

	private JSONObject movieQuery(Map<String, String> p) {
		JSONArray list = new JSONArray();
		if ("1".equals(p.get("coming"))) {
			for (JSONObject m : movies.values()) if (m.getBooleanValue("coming")) list.add(movieJson(m));
			return ok("movies", list);
		}
		if (has(p, "movie_id")) return ok("movie", movieJson(movies.get(p.get("movie_id"))));
		Set<String> shown = new HashSet<>();
		for (JSONObject plan : plans.values()) {
			if (plan.getString("cinemaId").equals(p.get("cinema_id")) && plan.getLongValue("time") > now()) {
				shown.add(plan.getString("movieId"));
			}
		}
		for (JSONObject m : movies.values()) if (shown.contains(m.getString("movieId"))) list.add(movieJson(m));
		return ok("movies", list);
	}

	private JSONObject mediaConvert(Map<String, String> p) {
		return ok("trailer", movies.get(p.get("movie_id")).getJSONObject("trailer"));
	}

	private JSONObject mediaQuery(Map<String, String> p) {
		JSONArray list = new JSONArray();
		for (Object s : movies.get(p.get("target_id")).getJSONArray("stills")) {
			JSONObject photo = new JSONObject(true);
			photo.put("imageSmall", s);
			list.add(photo);
		}
		return ok("galleries", list);
	}

	private JSONObject planQuery(Map<String, String> p) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject plan : plans.values()) {
			if (plan.getString("movieId").equals(p.get("movie_id")) && plan.getString("cinemaId").equals(p.get("cinema_id"))
					&& plan.getLongValue("time") > now()) found.add(plan);
		}
		// in seed order, not by time: the client sorts them itself
		JSONArray list = new JSONArray();
		for (JSONObject plan : found) list.add(feature(plan, false));
		return ok("plans", list);
	}

	/** The seats of a plan with their current state: sold in the seed, or locked/bought by a live order, is 1. */
	private List<JSONObject> seats(JSONObject plan) {
		Set<String> taken = new HashSet<>();
		for (Order o : orders.values()) if (plan.getString("planId").equals(o.planId)) taken.addAll(o.seatNos);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : hallSeats.get(plan.getString("hallId"))) {
			JSONObject c = without(s);
			if (taken.contains(s.getString("seatNo"))) c.put("seatState", 1);
			out.add(c);
		}
		return out;
	}

	private JSONObject seatQuery(Map<String, String> p) {
		return ok("seats", new JSONArray(new ArrayList<Object>(seats(plans.get(p.get("plan_id"))))));
	}

	private JSONObject activityQuery(Map<String, String> p) {
		JSONArray list = new JSONArray();
		for (JSONObject a : promotions) {
			String ids = a.getString("cinemaIds");
			if (!has(p, "cinema_id") || ids.isEmpty() || split(ids).contains(p.get("cinema_id"))) list.add(a);
		}
		return ok("activities", list);
	}

	// ---------------------------------------------------------------- accounts

	private JSONObject userJson(User u, String session) {
		JSONObject o = new JSONObject(true);
		o.put("userId", u.userId);
		o.put("nickName", u.mobile);
		o.put("sessionId", session);
		o.put("balance", u.balance);
		return o;
	}

	private JSONObject validcode(Map<String, String> p) {
		String mobile = des(p, "mobile");
		String type = p.get("valid_type");
		if ("1".equals(type) && users.containsKey(mobile)) return reply(FAIL, "该手机号已注册");
		if ("2".equals(type) && !users.containsKey(mobile)) return reply(FAIL, "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		validCodes.put(mobile + "#" + type, code);
		// The code is printed and kept for validCode() instead of being sent to the phone by SMS,
		// so a test reads it from there.
		System.out.println("[stub] SMS code for " + mobile + " (valid_type " + type + "): " + code);
		return ok(null, null);
	}

	/** Null when the code matches (and is used up), else the refusal. */
	private JSONObject useCode(String mobile, int type, String code) {
		String expected = validCodes.get(mobile + "#" + type);
		if (expected == null || !expected.equals(code)) return reply(FAIL, "验证码错误");
		validCodes.remove(mobile + "#" + type);
		return null;
	}

	private JSONObject register(Map<String, String> p) {
		String mobile = des(p, "user_name");
		JSONObject refused = useCode(mobile, 1, p.get("valid_code"));
		if (refused != null) return refused;
		addUser(mobile, p.get("password").toLowerCase());
		return ok(null, null);
	}

	private JSONObject login(Map<String, String> p) {
		User u = users.get(des(p, "user_name"));
		if (u == null || !u.password.equalsIgnoreCase(p.get("password"))) return reply(FAIL, "用户名或密码错误");
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, u);
		return ok("user", userJson(u, session));
	}

	private JSONObject resetPassword(Map<String, String> p) {
		// a reset code is made for registered numbers only
		String mobile = des(p, "mobile");
		JSONObject refused = useCode(mobile, 2, p.get("valid_code"));
		if (refused != null) return refused;
		users.get(mobile).password = p.get("new_password").toLowerCase();
		return ok(null, null);
	}

	private JSONObject edit(Map<String, String> p, User u) {
		if (!u.password.equalsIgnoreCase(p.get("old_password"))) return reply(FAIL, "原密码不正确");
		u.password = p.get("new_password").toLowerCase();
		return ok(null, null);
	}

	// ---------------------------------------------------------------- orders

	private JSONObject orderJson(Order o) {
		JSONObject j = new JSONObject(true);
		j.put("orderId", o.orderId);
		j.put("orderStatus", o.status);
		j.put("money", o.money);
		if (!o.charge) {
			JSONObject plan = plans.get(o.planId);
			j.put("count", o.seatNos.size());
			j.put("unitPrice", plan.getDoubleValue("price"));
			List<String> info = new ArrayList<>();
			for (JSONObject s : hallSeats.get(plan.getString("hallId"))) {
				if (o.seatNos.contains(s.getString("seatNo"))) {
					info.add(s.getString("seatPieceNo") + "_" + s.getString("seatRow") + "_" + s.getString("seatCol"));
				}
			}
			j.put("seatInfo", String.join(",", info));
			j.put("orderMessage", o.message);
			j.put("activityId", o.activityId);
			j.put("feature", feature(plan, true));
		}
		return j;
	}

	private Order newOrder(User u, boolean charge) {
		Order o = new Order();
		o.orderId = (charge ? "C" : "T") + (100000 + ++seq);
		o.userId = u.userId;
		o.charge = charge;
		orders.put(o.orderId, o);
		return o;
	}

	private JSONObject orderAdd(Map<String, String> p, User u) {
		if (has(p, "money")) {
			for (Order o : orders.values()) {
				if (o.charge && o.userId.equals(u.userId) && UNPAID.equals(o.status)) {
					JSONObject r = reply(UNPAID_CHARGE, "您有未支付的充值订单");
					r.put("unpaid", orderJson(o));
					return r;
				}
			}
			Order o = newOrder(u, true);
			o.money = round2(Double.parseDouble(p.get("money")));
			return ok("order", orderJson(o));
		}
		JSONObject plan = plans.get(p.get("plan_id"));
		List<String> nos = split(p.get("seat_no"));
		for (JSONObject s : seats(plan)) {
			if (nos.contains(s.getString("seatNo")) && s.getIntValue("seatState") == 1) {
				return reply(FAIL, "座位已被占用: " + s.getString("seatInfo"));
			}
		}
		Order o = newOrder(u, false);
		o.planId = plan.getString("planId");
		o.seatNos.addAll(nos);
		o.activityId = p.get("activity_id");
		o.money = round2(plan.getDoubleValue("price") * nos.size());
		return ok("order", orderJson(o));
	}

	private Order own(Map<String, String> p, User u) {
		Order o = orders.get(p.get("order_id"));
		return o != null && o.userId.equals(u.userId) ? o : null;
	}

	private JSONObject orderQuery(Map<String, String> p, User u) {
		JSONArray list = new JSONArray();
		if (has(p, "order_id")) {
			Order o = own(p, u);
			if (o == null) return reply(FAIL, "订单不存在");
			list.add(orderJson(o));
			return ok("orders", list);
		}
		// the ticket orders, newest first
		List<Order> mine = new ArrayList<>();
		for (Order o : orders.values()) if (!o.charge && o.userId.equals(u.userId)) mine.add(o);
		Collections.reverse(mine);
		for (Order o : mine) list.add(orderJson(o));
		return ok("orders", list);
	}

	private JSONObject orderDelete(Map<String, String> p, User u) {
		Order o = own(p, u);
		if (o == null) return reply(FAIL, "订单不存在");
		if (!UNPAID.equals(o.status)) return reply(FAIL, "订单已支付，不能取消");
		orders.remove(o.orderId);
		return ok(null, null);
	}

	private JSONObject payQuery(Map<String, String> p, User u) {
		Order o = own(p, u);
		if (o == null) return reply(FAIL, "订单不存在");
		if (!UNPAID.equals(o.status)) return reply(FAIL, "订单不是待支付状态");
		JSONObject c = new JSONObject(true);
		c.put("balance", !o.charge);
		c.put("coupon", !o.charge);
		c.put("aliPayWeb", aliPayWeb);
		c.put("aliPayWap", aliPayWap);
		c.put("mobilePay", true);
		c.put("unionPay", true);
		return ok("payConfig", c);
	}

	/** Null when the code can be used, else why not. */
	private String codeRefusal(String code) {
		JSONObject c = codes.get(code);
		if (c == null) return "兑换码不存在";
		String reason = c.getString("reason");
		return reason == null || reason.isEmpty() ? null : reason;
	}

	private JSONObject couponCheck(Map<String, String> p, User u) {
		Order o = own(p, u);
		if (o == null) return reply(FAIL, "订单不存在");
		if (!UNPAID.equals(o.status)) return reply(FAIL, "订单不是待支付状态");
		List<String> ids = split(p.get("coupon_ids"));
		JSONArray coupons = new JSONArray();
		JSONObject detail = new JSONObject(true);
		double value = 0;
		for (String id : ids) {
			JSONObject c = new JSONObject(true);
			c.put("couponId", id);
			coupons.add(c);
			String refusal = codeRefusal(id);
			if (refusal != null) detail.put(id, refusal);
			else value += codes.get(id).getDoubleValue("value");
		}
		JSONObject r = ok("coupons", coupons);
		r.put("detail", detail);
		r.put("agio", Math.max(0, round2(o.money - value)));
		return r;
	}

	private JSONObject orderConfirm(Map<String, String> p, User u) {
		Order o = own(p, u);
		if (o == null) return reply(FAIL, "订单不存在");
		if (!UNPAID.equals(o.status)) return reply(FAIL, "订单不是待支付状态");
		double balance = has(p, "balance") ? round2(Double.parseDouble(p.get("balance"))) : 0;
		List<String> ids = split(p.get("coupon_ids"));
		double codeValue = 0;
		for (String id : ids) {
			String refusal = codeRefusal(id);
			if (refusal != null) return reply(FAIL, id + ": " + refusal);
			codeValue += codes.get(id).getDoubleValue("value");
		}
		if (balance > u.balance + 0.001) return reply(FAIL, "余额不足");
		if (has(p, "pay_method")) {
			// third party: nothing changes until a test calls markPaid
			o.pendingBalance = balance;
			o.pendingCodes = ids;
			double rest = Math.max(0, round2(o.money - codeValue - balance));
			String subject = o.charge ? "账户充值" : movies.get(plans.get(o.planId).getString("movieId")).getString("movieName") + " 电影票";
			String info = "partner=\"stub\"&out_trade_no=\"" + o.orderId + "\"&subject=\"" + subject + "\"&total_fee=\"" + rest
					+ "\"&pay_method=\"" + p.get("pay_method") + "\"&notify_url=\"" + base + "/pay/" + o.orderId + "\"";
			JSONObject pay = new JSONObject(true);
			// The sign field is plain Base64 of the GBK order text, not a signature a payment
			// provider could check.
			pay.put("sign", Base64.getEncoder().encodeToString(info.getBytes(Charset.forName("GBK"))));
			pay.put("pay_url", base + "/pay/" + o.orderId);
			return ok("payInfo", pay);
		}
		if (balance + codeValue < o.money - 0.001) return reply(FAIL, "支付金额不足，请选择其他支付方式");
		settle(o, u, balance, ids);
		return ok("payInfo", new JSONObject());
	}

	/** Pays a ticket order: takes at most what the codes leave from the balance, uses up the codes. */
	private void settle(Order o, User u, double balance, List<String> codeIds) {
		double codeValue = 0;
		for (String id : codeIds) {
			JSONObject c = codes.get(id);
			codeValue += c.getDoubleValue("value");
			c.put("reason", "兑换码已使用");
		}
		double take = Math.min(balance, Math.max(0, round2(o.money - codeValue)));
		u.balance = round2(u.balance - take);
		o.status = PAID;
		o.message = "取票码：" + String.format("%08d", random.nextInt(100000000)) + "，请凭取票码到影院自助取票机取票";
	}
}
