/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package com.brivezo.net.exception;

/**
 * 服务器返回了无法处理的数据
 */
public class UnexceptedResponseException extends Exception {

	private static final long serialVersionUID = 6414560127730612253L;
}
