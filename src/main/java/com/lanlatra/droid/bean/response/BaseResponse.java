/*
 * Common envelope for interface replies: a numeric status code, a message and the server time. The
 * is... methods each compare the code with one fixed value, so subclasses add their own codes the
 * same way. getMessage hides the text for the token-timeout code.
 */
package com.lanlatra.droid.bean.response;

import java.io.Serializable;

/**
 * 接口请求返回的基本数据结构
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = -7083881313754553830L;

	private static final int CODE_SUCCESS = 0;

	private static final int CODE_USER_DELETED = -3;

	/**
	 * token过期
	 */
	private static final int CODE_TOKEN_TIMEOUT = 4001;

	private static final int CODE_UNKNOWN_ERROR = 5001;

	/**
	 * Starts at -1, which matches none of the known codes, so a reply whose code was never filled
	 * reports neither success nor any listed error.
	 */
	private int code = -1;

	private String message;

	/**
	 * 系统当前时间
	 */
	private long serverTime;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * For code 4001 this returns null even when a message was set, so callers that show the
	 * message show nothing for an expired token.
	 */
	public String getMessage() {
		if (code == CODE_TOKEN_TIMEOUT) {
			return null;
		}

		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 返回请求接口是否成功
	 */
	public boolean isRequestSuccess() {
		// Only code 0 counts as success; every other value, including the default -1, is a
		// failure.
		return code == CODE_SUCCESS;
	}

	public boolean isTokenTimeout() {
		return code == CODE_TOKEN_TIMEOUT;
	}

	public boolean isUserDeleted() {
		return code == CODE_USER_DELETED;
	}

	public boolean isUnknownError() {
		return code == CODE_UNKNOWN_ERROR;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
}
