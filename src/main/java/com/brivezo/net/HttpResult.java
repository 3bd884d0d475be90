/*
 * Carries one response through the net layer: RequestWrapper branches on status, parses data and
 * toasts message. action is only written and appears nowhere but toString.
 */
package com.brivezo.net;

/**
 * Http请求结果: 状态码、返回的原始数据、错误信息和action.
 * 状态默认为 0; 失败状态(-202/-203/-204/-205/-206)由 HttpResultFactory 设置.
 */
public class HttpResult implements IResult {

	/** 状态码 */
	private int status;
	/** 服务器返回的原始数据 */
	private String data;
	/** 错误信息 */
	private String message;
	/** 请求的action */
	private String action;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public String toString() {
		// The full raw data is included, so logging this can produce long output.
		return "HttpResult [status=" + status + ", message=" + message + ", action=" + action
				+ ", data=" + data + "]";
	}
}
