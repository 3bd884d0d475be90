/*
 * Picks a Payer subclass for a Payment value and drives it in two steps. startPay() calls the
 * payer's startPayment(), and pay() later hands it the PayResult. Each call builds a fresh payer
 * with the listener attached, so no payer state carries over between the two steps. When no payer
 * matches, the progress indicator is dismissed and an invalid-payment dialog is shown.
 */
package com.brivezo.payment;

import android.app.Activity;
import android.content.Context;

import com.brivezo.dialog.DialogUtil;
import com.brivezo.library.payment.R;
import com.brivezo.payment.alipay.AlipayPayer;
import com.brivezo.payment.alipay.AlipayPluginPayer;
import com.brivezo.payment.alipay.AlipayWebPayer;
import com.brivezo.payment.balance.BalancePayer;
import com.brivezo.payment.cmpay.CMPayer;
import com.brivezo.payment.unionpay.UnionPayer;
import com.brivezo.util.Progress;

/**
 * 支付辅助类
 * 
 */
public class PayHelper {

	/** 是否调用startPay()方法 */
	private boolean isStartPayExecuted;
	private Activity mActivity;

	/**
	 * @param context
	 * @deprecated see {@link #PayHelper(Activity)}
	 */
	@Deprecated
	public PayHelper(Context context) {
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
	}

	public PayHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 启动支付
	 * <p>
	 * 注意:调用{@link #pay(Payment, PayResult, IOnPayListener)}前<strong>必须调用</strong>本方法
	 * 
	 * @param payment
	 * @param listener
	 * @return void
	 */
	public void startPay(Payment payment, IOnPayListener listener) {
		// Set before the payer lookup, so a later pay() is allowed even when this start found no
		// payer; the flag is never cleared.
		isStartPayExecuted = true;

		Payer payer = obtainPayer(payment, listener);
		if (payer == null) {
			performPaymentInvalid();
		} else {
			payer.startPayment();
		}
	}

	/**
	 * 进行支付
	 * 
	 * @param payment
	 * @param result
	 * @param listener
	 */
	public void pay(Payment payment, PayResult result, IOnPayListener listener) {
		if (!isStartPayExecuted) {
			throw new RuntimeException("must execute startPay() method before invoke this method.");
		}

		Payer payer = obtainPayer(payment, listener);
		if (payer == null) {
			performPaymentInvalid();
		} else {
			payer.pay(result);
		}
	}

	/**
	 * 处理无效支付方式,即{@link #obtainPayer(Payment, IOnPayListener)}返回<code>null</code>
	 */
	private void performPaymentInvalid() {
		// The progress indicator is dismissed first so it is not left over the dialog. The dialog
		// is skipped when there is no activity or it is finishing.
		Progress.dismissProgress();
		if (mActivity != null && !mActivity.isFinishing()) {
			DialogUtil.showDialog(mActivity, R.string.payment_invalid, R.string.confirm, null);
		}
	}

	/**
	 * 获得指定支付方式的支付者
	 * 
	 * @param payment
	 * @param listener
	 * @return Payer
	 */
	private Payer obtainPayer(Payment payment, IOnPayListener listener) {
		Payer payer = null;
		// Switching on a null enum throws NullPointerException, so payment must be non-null.
		switch (payment) {
		case BALANCE:
			payer = new BalancePayer(mActivity, payment);
			break;
		case ALIPAY:
			payer = new AlipayPayer(mActivity, payment);
			break;
		case ALIPAY_GPHONE:
		case ALIPAY_PLUGIN:
			payer = new AlipayPluginPayer(mActivity, payment);
			break;
		case ALIPAY_WEBSITE:
			payer = new AlipayWebPayer(mActivity, payment);
			break;
		case CMPAY:
			payer = new CMPayer(mActivity, payment);
			break;
		case UNIONPAY:
			payer = new UnionPayer(mActivity, payment);
			break;
		// VIP and any value not listed above leave payer null, which callers treat as an invalid
		// payment.
		default:
			break;
		}
		if (payer != null) {
			payer.setIOnPayListener(listener);
		}
		return payer;
	}

}
