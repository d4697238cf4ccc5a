/*
 * Adds no fields or methods to OrderBean, only its own serialVersionUID for a distinct
 * serializable order-detail type.
 */
package com.lanlatra.droid.bean;

import com.lanlatra.droid.order.list.OrderBean;

import java.io.Serializable;

/**
 * 司机订单详情
 * 
 */
public class OrderDetailBean extends OrderBean implements Serializable{
	private static final long serialVersionUID = -4021304356447880411L;
	
}
