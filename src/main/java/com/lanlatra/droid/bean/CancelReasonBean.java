/*
 * Carries one cancellation or refusal record as string properties. Its one piece of logic,
 * isCancelByDriver, tells driver-side cancellations apart by comparing cancelBy with a fixed
 * value.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 取消或者拒绝原因信息
 * 
 */
public class CancelReasonBean implements Serializable{
	/**
	 * The exact cancelBy value that marks a driver cancellation; the match is case-sensitive, so
	 * "Driver" does not count.
	 */
	private static final String CANCEL_BY_DRIVER = "driver";
	private static final long serialVersionUID = -2230500068786066787L;
	/**
	 * 取消订单来源
	 */
	private String cancelBy;
	/**
	 * 取消订单司机姓名
	 */
	private String cancelDriverName;
	/**
	 * cancelReasons的id
	 */
	private String id;
	/**
	 * 取消原因
	 */
	private String cancelReasonsLabel;
	/**
	 * 取消日期
	 */
	private String cancelDate;
	
	/**
	 * Calls equals on the constant rather than on the field, so a null cancelBy returns false
	 * instead of throwing; " driver" with a space also returns false.
	 */
	public boolean isCancelByDriver(){
		return CANCEL_BY_DRIVER.equals(cancelBy);
	}
	
	public String getCancelBy() {
		return cancelBy;
	}
	public void setCancelBy(String cancelBy) {
		this.cancelBy = cancelBy;
	}
	public String getCancelDriverName() {
		return cancelDriverName;
	}
	public void setCancelDriverName(String cancelDriverName) {
		this.cancelDriverName = cancelDriverName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCancelReasonsLabel() {
		return cancelReasonsLabel;
	}
	public void setCancelReasonsLabel(String cancelReasonsLabel) {
		this.cancelReasonsLabel = cancelReasonsLabel;
	}
	public String getCancelDate() {
		return cancelDate;
	}
	public void setCancelDate(String cancelDate) {
		this.cancelDate = cancelDate;
	}
	
	
}
