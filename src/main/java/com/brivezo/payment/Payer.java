/*
 * Base for payment executors: it holds the activity, the chosen Payment and the listener, and
 * declares the start and pay steps that subclasses implement. Helpers let web-style subclasses
 * report a successful start, and a finish judged only by whether the result's payUrl is non-empty.
 */
package com.brivezo.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * 支付执行者,抽象类
 */
public abstract class Payer {

	protected Activity mActivity;
	protected IOnPayListener mOnPayListener;
	protected Payment mPayment;

	/**
	 * @param context
	 * @param payment
	 * @deprecated see {@link #Payer(Activity, Payment)}
	 */
	@Deprecated
	public Payer(Context context, Payment payment) {
		mPayment = payment;

		// Any non-Activity context leaves mActivity null, so subclasses must check it before
		// showing UI.
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
	}

	public Payer(Activity activity, Payment payment) {
		mActivity = activity;
		mPayment = payment;
	}

	/** 
	 * 启动支付 
	 */
	public abstract void startPayment();

	/** 支付 */	
	public abstract void pay(PayResult result);
	
	/**
	 * 启动网站支付,由子类调用
	 * @return void
	 */
	protected void startWebPayment() {
		if (mOnPayListener != null) {
			mOnPayListener.onPayStarted(mPayment, true);
		}
	}
	
	/**
	 * 处理网站支付结果
	 * @param result
	 * @return void
	 */
	protected void processWebPaymentResult(PayResult result) {
		// result must be non-null; payUrl is read before the listener check.
		String payUrl = result.payUrl;
		if (mOnPayListener != null) {
			// 支付链接不为空即视为成功
			boolean isSuccess = !TextUtils.isEmpty(payUrl);
			mOnPayListener.onPayFinished(Payment.CMPAY, isSuccess, payUrl);
		}
	}
	
	public void setIOnPayListener(IOnPayListener listener) {
		mOnPayListener = listener;
	}

}
