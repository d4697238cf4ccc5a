/*
 * Holds one vehicle's plate, type, photo URLs, transport medium and certification state. As in
 * FleetBean, the status is kept as two strings and an isAuthed flag that are set independently.
 * transportMedium separates cold-chain vehicles from conventional ones, but no method here
 * performs that check.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 车辆对象
 */
public class VehicleBean implements Serializable {
	private static final long serialVersionUID = -2048636485540230713L;
	private String auditStatus;
	private String authcProcessStatus;
	private String id;
	private boolean isAuthed;
	private String plateNumber;
	/**
	 * cold_chain运输容器是(F.冷藏车（有冷链）), 其他值都是传统车
	 */
	private String transportMedium;
	private String vehicleFrontPicUrl;
	private String vehicleLicenseFrontPicUrl;
	private String vehicleType;
	/**
	 * The string status is not tied to isAuthed, so a vehicle can report authorized here while
	 * isAuthed is still false.
	 */
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getAuthcProcessStatus() {
		return authcProcessStatus;
	}
	public void setAuthcProcessStatus(String authcProcessStatus) {
		this.authcProcessStatus = authcProcessStatus;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Under JavaBeans naming, this pair describes a property named authed.
	 */
	public boolean isAuthed() {
		return isAuthed;
	}
	public void setAuthed(boolean isAuthed) {
		this.isAuthed = isAuthed;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	/**
	 * Per the field note, only the exact string cold_chain means a refrigerated vehicle, and every
	 * other value means a conventional one. Comparing as "cold_chain".equals(value) keeps a null
	 * field from throwing.
	 */
	public String getTransportMedium() {
		return transportMedium;
	}
	public void setTransportMedium(String transportMedium) {
		this.transportMedium = transportMedium;
	}
	public String getVehicleFrontPicUrl() {
		return vehicleFrontPicUrl;
	}
	public void setVehicleFrontPicUrl(String vehicleFrontPicUrl) {
		this.vehicleFrontPicUrl = vehicleFrontPicUrl;
	}
	public String getVehicleLicenseFrontPicUrl() {
		return vehicleLicenseFrontPicUrl;
	}
	public void setVehicleLicenseFrontPicUrl(String vehicleLicenseFrontPicUrl) {
		this.vehicleLicenseFrontPicUrl = vehicleLicenseFrontPicUrl;
	}
	/**
	 * vehicleType is returned as stored and is separate from transportMedium, so a type value
	 * alone does not show whether the vehicle is cold-chain.
	 */
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	
	
	
	
}
