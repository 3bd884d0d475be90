// Stand-in for the app's movie backend (test code): HTTP front on 127.0.0.1:38081 and the API tests call.
package com.brivezo.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.brivezo.movie.core.Constants;
import com.brivezo.util.MD5;
import com.brivezo.util.TextUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The movie backend for tests: /movie/service (GET query or POST form, signed with enc), /img/NAME.png
 * placeholders, /pay/ORDER (the pay page: shows the order and changes nothing), /activity/ID (a
 * promotion's page).
 */
public class StubServer {
	public static final int PORT = 38081;
	public static final String BASE = "http://127.0.0.1:" + PORT;
	private static final int[] COLOURS = {0x3F51B5, 0x009688, 0xE65100, 0x8E24AA, 0x2E7D32, 0xC62828, 0x0277BD, 0x6D4C41};
	private static StubServer sInstance;

	private final HttpServer http;
	private final StubBackend backend = new StubBackend(BASE);
	private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
	private final Map<String, Map<String, String>> lastHeaders = new ConcurrentHashMap<>();

	/**
	 * Starts the server once (seeded) and returns it; later calls return the same server, unless another
	 * sandbox's server has taken the port since.
	 */
	public static synchronized StubServer start() {
		if (sInstance == null || System.getProperties().get(StubServer.class.getName()) != sInstance.http) {
			StubServer s = new StubServer();
			s.reset();
			s.http.start();
			sInstance = s;
			System.out.println("[stub] movie backend on " + BASE + "/movie/service");
		}
		return sInstance;
	}

	private StubServer() {
		// Each Robolectric sandbox loads this class anew; the server another sandbox left running
		// is kept in the JVM-wide properties and stopped here so that the port is free.
		Object previous = System.getProperties().get(StubServer.class.getName());
		if (previous instanceof HttpServer) {
			((HttpServer) previous).stop(0);
		}
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			System.getProperties().put(StubServer.class.getName(), http);
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot bind 127.0.0.1:" + PORT, e);
		}
		http.createContext("/movie/service", this::service);
		http.createContext("/img/", ex -> send(ex, "image/png", png(name(ex).replaceAll("\\.png$", ""))));
		http.createContext("/pay/", ex -> page(ex, backend.payPage(name(ex))));
		http.createContext("/activity/", ex -> page(ex, backend.activityPage(name(ex))));
	}

	/** Reseeds all state from data.json (showtimes relative to now) and forgets the recorded requests. */
	public void reset() {
		backend.reset();
		lastParams.clear();
		lastHeaders.clear();
	}

	/** The last SMS code made for this phone and purpose (1 register, 2 reset), or null. */
	public String validCode(String mobile, int validType) {
		return backend.validCode(mobile, validType);
	}

	/** Marks a third-party-paid order paid ("4"); a top-up order then credits its user's balance. */
	public void markPaid(String orderId) {
		backend.markPaid(orderId);
	}

	/** Which Alipay ways (website, wap) pay_Query offers from now on; reset offers both. */
	public void offerAlipay(boolean web, boolean wap) {
		backend.offerAlipay(web, wap);
	}

	/** Adds money to a registered user's balance. */
	public void credit(String mobile, double amount) {
		backend.credit(mobile, amount);
	}

	/** Decoded parameters of the last request of this action (empty when none came). */
	public Map<String, String> lastParams(String action) {
		Map<String, String> m = lastParams.get(action);
		return m == null ? Collections.<String, String>emptyMap() : m;
	}

	/** Headers (names lower-cased) of the last request of this action (empty when none came). */
	public Map<String, String> lastHeaders(String action) {
		Map<String, String> m = lastHeaders.get(action);
		return m == null ? Collections.<String, String>emptyMap() : m;
	}

	// ---------------------------------------------------------------- HTTP

	private void service(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equals(ex.getRequestMethod())) parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		Map<String, String> headers = new LinkedHashMap<>();
		for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
			headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
		}
		String action = p.get("action");
		lastParams.put(action, Collections.unmodifiableMap(p));
		lastHeaders.put(action, Collections.unmodifiableMap(headers));
		JSONObject reply = signed(p) ? backend.handle(action, p, headers.get("session_id"))
				: StubBackend.reply(StubBackend.FAIL, "签名错误");
		JSONObject out = new JSONObject(true);
		out.put("status", reply.get("status"));
		out.put("error", reply.get("error"));
		out.put("action", action);
		out.putAll(reply);
		System.out.println("[stub] " + action + " -> " + out.get("status")
				+ (out.getIntValue("status") == 0 ? "" : " " + out.get("error")));
		send(ex, "application/json;charset=UTF-8",
				JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
	}

	/** Whether enc = MD5(encodeUTF8(values of all other params in sorted key order + Constants.KEY)). */
	private static boolean signed(Map<String, String> p) {
		List<String> keys = new ArrayList<>(p.keySet());
		keys.remove("enc");
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String k : keys) sb.append(p.get(k));
		sb.append(Constants.KEY);
		return MD5.makeMd5(TextUtil.encodeUTF8(sb.toString())).equals(p.get("enc"));
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static String name(HttpExchange ex) {
		return ex.getRequestURI().getPath().replaceAll(".*/", "");
	}

	private static void page(HttpExchange ex, String html) throws IOException {
		send(ex, "text/html;charset=UTF-8", (html == null ? "<html><body>页面不存在</body></html>" : html)
				.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A solid-colour PNG: colour from the name, landscape for _h/cover/big, portrait for _v, else square. */
	static byte[] png(String name) throws IOException {
		int w = 96, h = 96;
		if (name.endsWith("_v")) { w = 90; h = 120; }
		else if (name.endsWith("_h") || name.endsWith("cover") || name.endsWith("big")) { w = 160; h = 90; }
		int rgb = COLOURS[Math.abs(name.hashCode() % COLOURS.length)];
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(ihdr);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
