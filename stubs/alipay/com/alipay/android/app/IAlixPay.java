// Stand-in for the Alipay plugin service interface: a billing stand-in that answers unpaid.
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 支付宝插件服务接口。其全名即绑定服务用的action。
 */
public interface IAlixPay extends IInterface {

	String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	/**
	 * 阻塞直到支付结束, 返回 resultStatus={..};memo={..};result={..}
	 */
	String Pay(String orderInfo) throws RemoteException;

	/**
	 * The service side, in this process. It never takes money: every answer is unpaid (status
	 * 4000) unless a test has called {@link #setNextAnswerPaid(boolean)}, which makes only the next
	 * answer paid (status 9000).
	 */
	class Stub extends Binder implements IAlixPay {

		private static final String STATUS_PAID = "9000";
		private static final String STATUS_UNPAID = "4000";

		private static boolean sNextAnswerPaid;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Only tests call this: the next Pay (plugin or quick pay) answers paid.
		 */
		public static synchronized void setNextAnswerPaid(boolean paid) {
			sNextAnswerPaid = paid;
		}

		private static synchronized boolean takeNextAnswerPaid() {
			boolean paid = sNextAnswerPaid;
			sNextAnswerPaid = false;
			return paid;
		}

		/**
		 * The binder handed to onServiceConnected; null or a binder of another process gives null.
		 */
		public static IAlixPay asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			// Unlike an AIDL-generated stub, which wraps a binder from another process in a proxy,
			// this one gives null for it. It also has no onTransact, so it answers no calls from
			// another process.
			return local instanceof IAlixPay ? (IAlixPay) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * The stand-in shows no pay screen of its own, so it never calls the callback back.
		 */
		@Override
		public void registerCallback(IRemoteServiceCallback callback) {
		}

		@Override
		public void unregisterCallback(IRemoteServiceCallback callback) {
		}

		@Override
		public String Pay(String orderInfo) {
			if (takeNextAnswerPaid()) {
				return "resultStatus={" + STATUS_PAID + "};memo={支付成功};result={" + orderInfo + "}";
			}
			return "resultStatus={" + STATUS_UNPAID + "};memo={未付款：支付宝服务不可用};result={" + orderInfo + "}";
		}
	}
}
