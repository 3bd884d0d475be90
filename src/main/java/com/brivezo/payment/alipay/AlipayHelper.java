/*
 * Runs Alipay payments either through a bound plugin service or through the AliPay SDK, and
 * delivers the result to an IOnPayListener on the UI thread. For the service path, pay() binds the
 * service, and a worker thread waits on the static LOCK until onServiceConnected stores the
 * interface and notifies. The worker then registers a callback, calls Pay, unregisters and
 * unbinds, and parses the result. Both paths treat status "9000" as success. Otherwise they show a
 * dialog with the extracted memo and report failure once it is confirmed.
 */
package com.brivezo.payment.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.alipay.android.app.sdk.AliPay;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.library.payment.R;
import com.brivezo.log.Log;
import com.brivezo.payment.IOnPayListener;
import com.brivezo.payment.PayConstants;
import com.brivezo.payment.Payment;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;

public class AlipayHelper {

	private static final String TAG = "payment.AlipayHelper";

	/**
	 * Static, so all instances share this monitor for the connect-and-notify handshake.
	 */
	private static final Integer LOCK = Integer.valueOf(0);

	private IAlixPay mAlixPay;

	private Activity mActivity;
	
	/**
	 * Per-instance guard: while it is true, further pay() calls on this helper return false
	 * without starting anything.
	 */
	private boolean mIsPaying;

	private ServiceConnection mAlixPayConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			synchronized (LOCK) {
				mAlixPay = IAlixPay.Stub.asInterface(service);
				LOCK.notify();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mAlixPay = null;
		}
	};
	
	/**
	 * Handler() binds to the Looper of the constructing thread, so AlipayHelper must be created on
	 * a thread that has one, such as the main thread.
	 */
	private Handler mHandler = new Handler();

	private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {

		@Override
		public boolean isHideLoadingScreen() throws RemoteException {
			return false;
		}

        @Override
        public void startActivity(String packageName, String className,
                int iCallingPid, Bundle bundle) throws RemoteException {
            // Launches the component the service names, passing the caller's pid in the extras
            // along with any bundle the service sent.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            if (bundle == null){
                bundle = new Bundle();
            }
            try {
                bundle.putInt("CallingPid", iCallingPid);
                intent.putExtras(bundle);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            intent.setClassName(packageName, className);
            mActivity.startActivity(intent);
        }

		@Override
		public void payEnd(boolean isSucess, String result)
				throws RemoteException {}
		
	};
	
	private void bindAlipayService() {
		// Binds only when no interface is held. Binding through the application context keeps it
		// independent of the activity and matches the unbind in finishAlixPay.
		if (mAlixPay == null) {
			Intent itAlipay = new Intent(IAlixPay.class.getName());
			// A service intent must be explicit (Android 5.0+), so it names the plugin's package.
			itAlipay.setPackage(PayConstants.ALIPAY_PACKAGE_NAME);
			mActivity.getApplicationContext().bindService(itAlipay,
					mAlixPayConn, Context.BIND_AUTO_CREATE);
		}
	}
	
	public boolean pay(final String strOrderInfo, final Activity activity,
			final IOnPayListener listener) {
		boolean ret = true;
		if (mIsPaying) {
			ret = false;
		} else {
			mIsPaying = true;
			mActivity = activity;
			bindAlipayService();
			new Thread(new Runnable() {
				public void run() {
					try {
						Log.d(TAG, "***** use alipay pay");
						synchronized (LOCK) {
							// If the service is already connected the worker skips waiting;
							// otherwise it blocks until onServiceConnected calls notify.
							if (mAlixPay == null) {
								LOCK.wait();
							}
						}
						mAlixPay.registerCallback(mCallback);
						// Blocks this worker thread until the remote Pay call returns the result
						// string.
						String strResult = mAlixPay.Pay(strOrderInfo);
						mIsPaying = false;
						finishAlixPay();
						processAlipayResult(activity, strResult, listener);
					} catch (Exception e) {
						e.printStackTrace();
						// Still paying: the remote call failed, so the service is unbound here.
						if (mIsPaying) finishAlixPay();
						// Any failure, including a null interface after a disconnect, is reported
						// as an unsuccessful plugin payment.
						if (listener != null) {
							listener.onPayFinished(Payment.ALIPAY_PLUGIN,
									false, "catch exception");
						}
					}
				}
			}).start();
		}
		return ret;
	}

	private void finishAlixPay() {
		try {
			// The callback is unregistered before unbinding, while the binder is still live (the
			// interface is null once the service has died).
			if (mAlixPay != null) mAlixPay.unregisterCallback(mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mActivity.getApplicationContext().unbindService(mAlixPayConn);
	}
	
	private void processAlipayResult(final Activity activity,
			final String result, final IOnPayListener listener) {
		Log.i(TAG, "---- " + result);
		// The progress indicator is dismissed from the worker thread, even when the activity is
		// already gone and no result is delivered.
		Progress.dismissProgress();
		
		if (activity == null || activity.isFinishing()) {
			return;
		}
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlipayResult aliResult = new AlipayResult(result);
				String status = aliResult.getResultStatus();
				// Only the status "9000" counts as success. Any other status, including a missing
				// one, goes to the failure dialog, and the listener hears of the failure only when
				// OK is tapped.
				if ("9000".equals(status)) {
					if (listener != null) {
						listener.onPayFinished(Payment.ALIPAY_PLUGIN, true, result);
					}
				} else {
					showAlipayFailDialog(activity, result, listener);
				}
			}
		});
	}
	
	private void showAlipayFailDialog(Activity activity, String result, final IOnPayListener listener) {
		Log.i(TAG, "---- " + result);
		if (activity == null || activity.isFinishing()) {
			return;
		}
		String memo = getAlipayMemo(activity, result);
		final String finalMemo = memo;
		DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					listener.onPayFinished(Payment.ALIPAY_PLUGIN, false, finalMemo);
				}
			}
		};
		DialogUtil.showDialog(activity, memo, TextUtil.getString(activity, R.string.confirm), clickedOk);
	}

	public void quickPay(final Activity activity, final String orderInfo,
			final IOnPayListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				AliPay alipay = new AliPay(activity, mHandler);
				Log.d(TAG, "***** use alipay gphone pay");
				Log.d(TAG, "---- " + orderInfo);

				// 调用支付接口，需要在非UI线程中进行调用
				String strResult = alipay.pay(orderInfo);
				handleQuickAlipayResult(activity, strResult, listener);
			}
		}).start();
	}
	
	private void handleQuickAlipayResult(final Activity activity,
			final String result, final IOnPayListener listener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 支付完成后,统一关闭loading框。
				Progress.dismissProgress();
				
				AlipayResult aliResult = new AlipayResult(result);
				String status = aliResult.getResultStatus();
				// Same success rule as the plugin path, but reported as ALIPAY_GPHONE.
				if ("9000".equals(status)) {
					if (listener != null) {
						listener.onPayFinished(Payment.ALIPAY_GPHONE, true, result);
					}
				} else {
					showQuickAlipayFailDlg(activity, result, listener);
				}
			}
		});
	}

	private void showQuickAlipayFailDlg(Activity activity, String result, final IOnPayListener listener) {
		Log.i(TAG, "---- " + result);
		if (activity == null || activity.isFinishing()) {
			return;
		}
		String memo = getAlipayMemo(activity, result);
		final String finalMemo = memo;
		
		DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					listener.onPayFinished(Payment.ALIPAY_GPHONE, false, finalMemo);
				}
			}
		};
		DialogUtil.showDialog(activity, memo, TextUtil.getString(activity, R.string.confirm), clickedOk);
	}

	private String getAlipayMemo(Activity activity, String result) {
		// Strips the braces, then takes the text between "memo=" and ";result". For example,
		// "resultStatus={4000};memo={failed};result={}" becomes
		// "resultStatus=4000;memo=failed;result=" and yields "failed". result must be non-null.
		String src = result.replace("{", "");
		src = src.replace("}", "");

		String memo = getContent(src, "memo=", ";result");
		// Falls back to the default error string when no memo was found or it was empty.
		if (TextUtils.isEmpty(memo)) {
			memo = TextUtil.getString(activity, R.string.payment_error_default);
		}
		return memo;
	}
	
	private String getContent(String src, String startTag, String endTag) {
		String content = "";
		// If startTag is missing, or endTag is missing or comes before start, the empty string is
		// returned.
		int start = src.indexOf(startTag);
		if (start == -1) {
			return content;
		}
		start += startTag.length();
		try {
			if (endTag != null) {
				// The search for endTag starts at index 0 rather than after startTag, so its first
				// occurrence anywhere in src decides the end.
				int end = src.indexOf(endTag);
				content = src.substring(start, end);
			} else {
				content = src.substring(start);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
}
