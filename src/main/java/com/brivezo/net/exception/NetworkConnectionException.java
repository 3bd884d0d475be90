/*
 * Checked exception thrown by AbsHttpRequest.sendRequest when get returns status -202.
 */
package com.brivezo.net.exception;

/**
 * 网络不可用
 */
public class NetworkConnectionException extends Exception {

	private static final long serialVersionUID = -2905427226387146513L;

	public NetworkConnectionException(String message) {
		super(message);
	}
}
