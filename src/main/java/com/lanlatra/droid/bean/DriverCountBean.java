/*
 * Holds a driver's statistics: credit score and average rating as floats, and counts of comments,
 * selections, accepted, refused and cancelled orders as ints. Every value is stored exactly as
 * set. None is computed from another; for example, commentAvgScore is not derived from
 * commentTotalCount.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 订单数量信息
 * 
 */
public class DriverCountBean implements Serializable{
	private static final long serialVersionUID = -4836931650042607520L;
	/**
	 * 司机信用分
	 */
	private float creditScore;
	/**
	 * 平均接单评分
	 */
	private float commentAvgScore;
	/**
	 * 评论总次数
	 */
	private int commentTotalCount;
	/**
	 * 所有接单次数(被雇主选择的期望)
	 */
	private int serviceTotalCount;
	/**
	 * 接单订单数
	 */
	private int orderTotalCount;
	/**
	 * 拒单订单数
	 */
	private int refuseOrderCount;
	/**
	 * 取消订单数
	 */
	private int cancelOrderCount;
	
	public float getCreditScore() {
		return creditScore;
	}
	public void setCreditScore(float creditScore) {
		this.creditScore = creditScore;
	}
	/**
	 * An unset average defaults to 0.0, the same as a real average of 0. A zero here does not by
	 * itself mean there are no ratings, so check getCommentTotalCount.
	 */
	public float getCommentAvgScore() {
		return commentAvgScore;
	}
	public void setCommentAvgScore(float commentAvgScore) {
		this.commentAvgScore = commentAvgScore;
	}
	public int getCommentTotalCount() {
		return commentTotalCount;
	}
	public void setCommentTotalCount(int commentTotalCount) {
		this.commentTotalCount = commentTotalCount;
	}
	/**
	 * This count is kept apart from orderTotalCount, and the class does not check that one bounds
	 * the other.
	 */
	public int getServiceTotalCount() {
		return serviceTotalCount;
	}
	public void setServiceTotalCount(int serviceTotalCount) {
		this.serviceTotalCount = serviceTotalCount;
	}
	public int getOrderTotalCount() {
		return orderTotalCount;
	}
	public void setOrderTotalCount(int orderTotalCount) {
		this.orderTotalCount = orderTotalCount;
	}
	public int getRefuseOrderCount() {
		return refuseOrderCount;
	}
	public void setRefuseOrderCount(int refuseOrderCount) {
		this.refuseOrderCount = refuseOrderCount;
	}
	/**
	 * Refused and cancelled counts are stored separately, so summing them gives the total of
	 * orders that did not go ahead.
	 */
	public int getCancelOrderCount() {
		return cancelOrderCount;
	}
	public void setCancelOrderCount(int cancelOrderCount) {
		this.cancelOrderCount = cancelOrderCount;
	}
}
