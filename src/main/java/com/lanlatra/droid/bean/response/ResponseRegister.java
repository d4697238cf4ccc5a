/*
 * Registration reply that adds a RegisterBean payload and three extra status checks on top of the
 * shared envelope. Each check compares the inherited code with one fixed value, so at most one of
 * them is true.
 */
package com.lanlatra.droid.bean.response;

import com.lanlatra.droid.bean.RegisterBean;

import java.io.Serializable;

/**
 * 注册获取的响应结果
 */
public class ResponseRegister extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 8921508438466481303L;

	/**
	 * 验证码错误
	 */
	private static final int CODE_VERIFY_CODE_ERROR = 3007;

	/**
	 * 已注册
	 */
	private static final int CODE_REGISTER_ALREADY = 3010;

	/**
	 * 请完善资料
	 */
	private static final int CODE_NOT_COMPLETED_USER_INFO = 3011;

	/**
	 * Payload of a successful registration; null if the reply carried no data.
	 */
	private RegisterBean data;

	public RegisterBean getData() {
		return data;
	}

	public void setData(RegisterBean data) {
		this.data = data;
	}

	/**
	 * Reads the code through getCode because the field is private to the parent class.
	 */
	public boolean isVerifyCodeError() {
		return CODE_VERIFY_CODE_ERROR == getCode();
	}

	public boolean isRegisterAlready() {
		return CODE_REGISTER_ALREADY == getCode();
	}

	public boolean isNotCompletedUserInfo() {
		return CODE_NOT_COMPLETED_USER_INFO == getCode();
	}
}
