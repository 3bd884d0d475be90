/*
 * Holds the package and interface class names used to find Alipay apps, and the keys naming fields
 * in payment results.
 */
package com.brivezo.payment;

public interface PayConstants {

	//插件包名
	String ALIPAY_PACKAGE_NAME = "com.alipay.android.app";
	String ALIPAY_CLASS_NAME = "com.alipay.android.app.IAlixPay";
	
	//极简支付包名
	String ALIPAY_GPHONE_PACKAGE_NAME = "com.eg.android.AlipayGphone";
	String ALIPAY_GPHONE_CLASS_NAME = "com.eg.android.AlipayGphone.IAlixPay";
	
	
	String PAY_RESULT_SIGN = "sign";//付款信息key
	String PAY_RESULT_PAY_URL = "pay_url";//电商网站支付链接
	
	
	/** UPMP支付所需数据 */
	String PAY_RESULT_SYSPROVIDE = "sysprovide";//银联流水号id
	String PAY_RESULT_SPID = "spid";//商户id
	
}
