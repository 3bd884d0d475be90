/*
 * Bean for the payment data: sign maps by its own field name, while payUrl takes its JSON name
 * from PayConstants.PAY_RESULT_PAY_URL.
 */
package com.brivezo.payment;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * order_Confirm 返回的支付信息(payInfo)
 */
public class PayResult {

	/** 付款信息, Base64 编码 */
	public String sign;

	/** 电商网站支付链接 */
	@JSONField(name = PayConstants.PAY_RESULT_PAY_URL)
	public String payUrl;

	@Override
	public String toString() {
		return "PayResult [sign=" + sign + ", payUrl=" + payUrl + "]";
	}
}
