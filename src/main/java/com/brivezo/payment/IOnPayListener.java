package com.brivezo.payment;

/**
 * Pay flows may call these from a worker thread, not only from the UI thread.
 */
public interface IOnPayListener {

	/**
	 * 启动支付后回调方法
	 * @param payment
	 * @param isSuccess
	 */
	void onPayStarted(Payment payment, boolean isSuccess);
	
	/**
	 * 支付完成后回调方法
	 * @param payment
	 * @param isSuccess 是否支付成功
	 * @param msg
	 */
	void onPayFinished(Payment payment, boolean isSuccess, String msg);
}
