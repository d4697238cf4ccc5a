/*
 * Describes one deposit payment: its amount, the payer id, the payment time and a userStatus code.
 * The three TURNOUT constants name the codes: 0 not withdrawn, 1 withdrawn, 2 withdrawing. The
 * numbers do not follow the order of the process, since withdrawing (2) comes before withdrawn
 * (1).
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 保证金列表项详情
 * 
 */
public class DepositInfoBean implements Serializable{
	private static final long serialVersionUID = -1662175512851645259L;
	/**
	 * 已经退出
	 */
	public static final int TURNOUT_ALREADY = 1;
	/**
	 * 未退出
	 */
	public static final int TURNOUT_NOT = 0;
	/**
	 * 正在退出
	 */
	public static final int TURNOUTING = 2;
	
	private String id;
	/**
	 * 保证金金额
	 */
	private double userDepositAmount;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 缴纳时间
	 */
	private String userPayidDate;
	/**
	 * 0 没退出
	 * 1 已退
	 * 2 退出中
	 */
	private int userStatus;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public double getUserDepositAmount() {
		return userDepositAmount;
	}
	/**
	 * The amount is a double, so a value such as 0.1 is held as a binary approximation; round it
	 * when displaying.
	 */
	public void setUserDepositAmount(double userDepositAmount) {
		this.userDepositAmount = userDepositAmount;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserPayidDate() {
		return userPayidDate;
	}
	public void setUserPayidDate(String userPayidDate) {
		this.userPayidDate = userPayidDate;
	}
	public int getUserStatus() {
		return userStatus;
	}
	/**
	 * Accepts any int; values other than the three TURNOUT constants match none of them.
	 */
	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}
	
	
}
