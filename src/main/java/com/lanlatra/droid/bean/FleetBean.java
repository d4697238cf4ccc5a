/*
 * Holds a fleet's certification state and the URLs of its license pictures. The state is stored
 * three ways: auditStatus as a string, authcProcessStatus as another string, and isAuthed as a
 * boolean. Each is set independently and the class never reconciles them. Unlike CompanyBean,
 * auditStatus here is a string such as in_auth, not a number.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 车队对象
 */
public class FleetBean implements Serializable {

	private static final long serialVersionUID = -2109786892558520312L;
	/**
	 * in_auth : 待审核;
unauthorized : 未认证;
authorized :已认证
authorized_fail : 未通过
	 */
	private String auditStatus;
	private String roadTransportLicensePicUrl;
	private String authcProcessStatus;
	private String hazardousTransportLicensePicUrl;
	private String id;
	private boolean isAuthed;
	

	/**
	 * Returns the raw status string; compare it with values such as authorized using exact,
	 * case-sensitive matching.
	 */
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getRoadTransportLicensePicUrl() {
		return roadTransportLicensePicUrl;
	}
	public void setRoadTransportLicensePicUrl(String roadTransportLicensePicUrl) {
		this.roadTransportLicensePicUrl = roadTransportLicensePicUrl;
	}
	public String getAuthcProcessStatus() {
		return authcProcessStatus;
	}
	public void setAuthcProcessStatus(String authcProcessStatus) {
		this.authcProcessStatus = authcProcessStatus;
	}
	public String getHazardousTransportLicensePicUrl() {
		return hazardousTransportLicensePicUrl;
	}
	public void setHazardousTransportLicensePicUrl(
			String hazardousTransportLicensePicUrl) {
		this.hazardousTransportLicensePicUrl = hazardousTransportLicensePicUrl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Under JavaBeans naming, this pair describes a property named authed, and it is not tied to
	 * either status string.
	 */
	public boolean isAuthed() {
		return isAuthed;
	}
	public void setAuthed(boolean isAuthed) {
		this.isAuthed = isAuthed;
	}
	
	
}
