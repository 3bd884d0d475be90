package com.brivezo.payment;

/**
 * 支付方式
 */
public enum Payment {
	
	/**
	 * Enum constants are single shared instances, so setAvailable changes a constant for every
	 * user of it, app-wide.
	 */
	BALANCE(PayMethod.PAY_METHOD_BALANCE), //余额支付
	ALIPAY(PayMethod.PAY_METHOD_ALIPAY), //WAP支付
	ALIPAY_GPHONE(PayMethod.PAY_METHOD_ALIPAY_GPHONE), //应用内支付
	/**
	 * ALIPAY, ALIPAY_PLUGIN and ALIPAY_WEBSITE share method code 1, so method() cannot tell them
	 * apart.
	 */
	ALIPAY_PLUGIN(PayMethod.PAY_METHOD_ALIPAY), //快捷客户端支付
	ALIPAY_WEBSITE(PayMethod.PAY_METHOD_ALIPAY), //网站支付
	CMPAY(PayMethod.PAY_METHOD_CMPAY),  //移动支付
	UNIONPAY(PayMethod.PAY_METHOD_UNIONPAY), //银联支付	
	
	// VIP 充值
	VIP(PayMethod.PAY_METHOD_VIP);
	
	/** 是否可用本地支付方式 */
	boolean available;
	
	/** 支付方式编号 */
	int method = 0;
	
	Payment(int method) {
		this.method = method;
		this.available = true;
	}

	/**
	 * 设置支付方式是否可用
	 * @param available
	 * @return
	 */
	public Payment setAvailable(boolean available) {
		// Returns this so calls can be chained.
		this.available = available;
		return this;
	}

	/**
	 * 获得支付方式
	 * @return int
	 */
	public int method() {
		return method;
	}
	
	/**
	 * 支付方式
	 */
	private interface PayMethod {

		/** 余额支付方式 */
		static final int PAY_METHOD_BALANCE = -1;
		/** 支付宝支付方式 */
		static final int PAY_METHOD_ALIPAY = 1;
		/** 中国移动支付方式 */
		static final int PAY_METHOD_CMPAY = 2;
		/** 银联支付方式 */
		static final int PAY_METHOD_UNIONPAY = 3;
		
		/** 支付宝手机支付完全支付(快捷支付) */
		static final int PAY_METHOD_ALIPAY_GPHONE = 8;
		
		/** VIP支付 */
		static final int PAY_METHOD_VIP = 12;
		
	}
}
