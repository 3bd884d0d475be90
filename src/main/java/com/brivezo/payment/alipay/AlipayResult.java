/*
 * Pulls the resultStatus value out of an Alipay result string by plain text search rather than a
 * full parse.
 */
package com.brivezo.payment.alipay;

/**
 * 支付宝支付结果, 格式: resultStatus={9000};memo={...};result={...}
 * <p>
 * Only status "9000" means paid. A null or malformed result gives a null status.
 */
public class AlipayResult {

	private static final String KEY_RESULT_STATUS = "resultStatus";

	private String mResultStatus;

	public AlipayResult(String result) {
		mResultStatus = getValue(result, KEY_RESULT_STATUS);
	}

	public String getResultStatus() {
		return mResultStatus;
	}

	/**
	 * The text inside the braces of key={...}, or null when it is missing.
	 */
	private static String getValue(String src, String key) {
		if (src == null) {
			return null;
		}
		String startTag = key + "={";
		// Only the first occurrence of key={ counts.
		int start = src.indexOf(startTag);
		if (start < 0) {
			return null;
		}
		start += startTag.length();
		// The value ends at the first closing brace, so a value containing '}' is cut short.
		// Example: resultStatus={9000};memo={} gives 9000.
		int end = src.indexOf('}', start);
		return end < 0 ? null : src.substring(start, end);
	}
}
