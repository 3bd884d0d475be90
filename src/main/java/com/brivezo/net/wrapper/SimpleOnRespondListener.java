/*
 * Implements every wrapper callback as a no-op, so subclasses override only the ones they need.
 */
package com.brivezo.net.wrapper;

import android.content.Intent;

public class SimpleOnRespondListener<T> implements IOnRespondWrapperListener<T> {

	@Override
	public void onSuccess(T data) {

	}

	@Override
	public void onError(int code, String msg) {

	}

	@Override
	public void onLoginExpired(Intent intent) {

	}
}
