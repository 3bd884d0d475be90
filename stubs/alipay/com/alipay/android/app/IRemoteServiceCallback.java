// Stand-in for the Alipay plugin service callback interface: part of a billing stand-in that answers unpaid.
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 支付宝插件服务回调客户端的接口。
 */
public interface IRemoteServiceCallback extends IInterface {

	String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

	boolean isHideLoadingScreen() throws RemoteException;

	void startActivity(String packageName, String className, int iCallingPid, Bundle bundle)
			throws RemoteException;

	void payEnd(boolean isSucess, String result) throws RemoteException;

	/**
	 * Unlike an AIDL-generated stub, this one has no asInterface and no onTransact.
	 */
	abstract class Stub extends Binder implements IRemoteServiceCallback {

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
