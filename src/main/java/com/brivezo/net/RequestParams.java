/*
 * Collects parameters and renders them either as an encoded query string or as a UTF-8 form
 * entity, both in insertion order. Values are stored as text when added, so later changes to the
 * passed object are not seen.
 */
package com.brivezo.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数, 按加入顺序保存; 同名参数后加入的覆盖先加入的.
 * urlKey 为缓存的action(见 CacheConstants), 不作为参数发送.
 */
public class RequestParams {
	private static final String ENCODING = "UTF-8";

	/**
	 * LinkedHashMap keeps first-insertion order: re-adding a key replaces its value but keeps its
	 * original position.
	 */
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();
	private String mUrlKey;

	public RequestParams() {
	}

	/**
	 * @param urlKey 缓存的action
	 */
	public RequestParams(String urlKey) {
		this.mUrlKey = urlKey;
	}

	/**
	 * 创建并加入一个参数
	 */
	public RequestParams(String key, Object value) {
		// This constructor leaves mUrlKey null.
		add(key, value);
	}

	public void add(String key, Object value) {
		// String.valueOf turns a null value into the text "null", which is then sent as that
		// literal.
		mParams.put(key, String.valueOf(value));
	}

	public String getUrlKey() {
		return mUrlKey;
	}

	/**
	 * @return 参数名列表的副本
	 */
	public List<String> getKeyList() {
		return new ArrayList<String>(mParams.keySet());
	}

	/**
	 * @return 参数的原始值(未编码)
	 */
	public String getUrlParams(String key) {
		return mParams.get(key);
	}

	/**
	 * @return k1=v1&k2=v2 (值按UTF-8编码), 不带 "?"
	 */
	public String encodeUrlParams() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Only values are encoded; keys are appended as they are and must already be URL-safe.
			// Example: a=1 then q="a b" give "a=1&q=a+b".
			sb.append(entry.getKey()).append('=');
			try {
				sb.append(URLEncoder.encode(entry.getValue(), ENCODING));
			} catch (UnsupportedEncodingException e) {
				// Falls back to the raw value if UTF-8 is reported as unsupported.
				sb.append(entry.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * @return POST 表单实体
	 */
	public HttpEntity getEntity() throws UnsupportedEncodingException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// Unlike encodeUrlParams, the form entity encodes names as well as values.
		return new UrlEncodedFormEntity(pairs, ENCODING);
	}
}
