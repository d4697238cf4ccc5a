/*
 * Extends the order detail with orderLocusList, the driver's recorded DriverLocationBean points.
 * The list is stored and returned by reference, so edits made through either side are shared.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单轨迹
 * 
 */
public class OrderTrackBean extends OrderDetailBean implements Serializable{
	
	private static final long serialVersionUID = -8347960959212390804L;
	/**
	 * 司机订单轨迹
	 */
	private ArrayList<DriverLocationBean> orderLocusList;
	
	public ArrayList<DriverLocationBean> getOrderLocusList() {
		return orderLocusList;
	}

	public void setOrderLocusList(ArrayList<DriverLocationBean> orderLocusList) {
		this.orderLocusList = orderLocusList;
	}

	
	
}
