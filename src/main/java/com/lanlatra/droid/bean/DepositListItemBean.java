/*
 * Extends OrderBean with deposit details, so one list item carries the inherited order fields plus
 * a nested DepositInfoBean and a trade record id.
 */
package com.lanlatra.droid.bean;

import com.lanlatra.droid.order.list.OrderBean;

import java.io.Serializable;

/**
 * 保证金列表项
 * 
 */
public class DepositListItemBean extends OrderBean implements Serializable{
	private static final long serialVersionUID = -3566506091209273939L;
	
	private DepositInfoBean depositInfo;
	
	private String tradeRecordId;

	public DepositInfoBean getDepositInfo() {
		return depositInfo;
	}

	/**
	 * DepositInfoBean also implements Serializable, which lets the whole item serialize without a
	 * NotSerializableException.
	 */
	public void setDepositInfo(DepositInfoBean depositInfo) {
		this.depositInfo = depositInfo;
	}

	public String getTradeRecordId() {
		return tradeRecordId;
	}

	public void setTradeRecordId(String tradeRecordId) {
		this.tradeRecordId = tradeRecordId;
	}

	
}
