/*
 * Holds a transport company's certification details, license data and address. Four checks map the
 * numeric auditStatus to states: 0 is unauthorized, 1 or 2 is in progress, 3 is authorized and 4
 * is failed. For values 0 to 4, exactly one check is true. Any other number, such as 5 or -1,
 * makes all four false. The checks read only auditStatus and never the string authcProcessStatus,
 * so the two can disagree if they are set separately.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 公司信息
 */
public class CompanyBean implements Serializable{
	private static final long serialVersionUID = 2707825136496257874L;
	/**
	 * String forms of the statuses listed for authcProcessStatus; they are kept apart from the
	 * numeric codes that auditStatus uses.
	 */
	private static final String AUTHC_PROCESS_STATUS_UNAUTHORIZED = "unauthorized";
	private static final String AUTHC_PROCESS_STATUS_IN_AUTH = "in_auth";
	private static final String AUTHC_PROCESS_STATUS_AUTHORIZED = "authorized";
	private static final String AUTHC_PROCESS_STATUS_AUTHORIZED_FAIL = "authorized_fail";
 
	
	
 
	/**
	 * 认证状态：0未认证 1、2认证中 3已认证 4未通过
	 */
	private int auditStatus;
	
	/**
	 * 是否是更换运力
	 */
	private boolean isTransport;

	
	public int getAuditStatus() {
		return auditStatus;
	}

	/**
	 * Accepts any int without checking the range, so out-of-range codes pass silently and only
	 * show up as every is* check returning false.
	 */
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * 0没认证
	 * @return
	 */
	public boolean isUnauthorized(){
		// A fresh instance reports true here, because an unset int field defaults to 0.
		return auditStatus == 0;
	}
	
	/**
	 * 3 认证通过
	 * @return
	 */
	public boolean isAuthorized(){
		// Only the value 3 counts; the in-progress values 1 and 2 return false here.
		return auditStatus == 3;
	}
	
	/**
	 * 4 没有通过
	 * @return
	 */
	public boolean isAuthorizedFail(){
		// Only the value 4 counts, so a rejected company gives false from isAuthorized and
		// isInAuth.
		return auditStatus == 4;
	}
	
	/**
	 * 1 未开户
	 * 2 待审核
	 * @return
	 */
	public boolean isInAuth(){
		// Two codes share this state: for example, auditStatus 2 returns true here and false from
		// the other three checks.
		return auditStatus == 1 || auditStatus == 2;
	}
	/**
	 * 运力公司的地址
	 */
	private String address;

	/**
	 * 认证状态：
	 * 未认证状态：unauthorized 
	 * 认证中状态 ：in_auth 
	 * 认证已通过状态：authorized 
	 *  认证未通过状态：authorized_fail
	 */
	private String authcProcessStatus;
	/**
	 * 营业执照号码有效期
	 */
	private String businessLicenseExpiryDate;
	/**
	 * 营业执照号码
	 */
	private String businessLicenseNumber;
	/**
	 * 营业执照路径
	 */
	private String businessLicensePic;
	/**
	 * 营业执照下载地址
	 */
	private String businessLicensePicUrl;
	/**
	 * 运力公司名称
	 */
	private String companyName;
	/**
	 * id
	 */
	private String id;
	/**
	 * 法人
	 */
	private String legalPerson;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAuthcProcessStatus() {
		return authcProcessStatus;
	}

	public void setAuthcProcessStatus(String authcProcessStatus) {
		this.authcProcessStatus = authcProcessStatus;
	}

	public String getBusinessLicenseExpiryDate() {
		return businessLicenseExpiryDate;
	}

	public void setBusinessLicenseExpiryDate(String businessLicenseExpiryDate) {
		this.businessLicenseExpiryDate = businessLicenseExpiryDate;
	}

	public String getBusinessLicenseNumber() {
		return businessLicenseNumber;
	}

	public void setBusinessLicenseNumber(String businessLicenseNumber) {
		this.businessLicenseNumber = businessLicenseNumber;
	}

	public String getBusinessLicensePic() {
		return businessLicensePic;
	}

	public void setBusinessLicensePic(String businessLicensePic) {
		this.businessLicensePic = businessLicensePic;
	}

	public String getBusinessLicensePicUrl() {
		return businessLicensePicUrl;
	}

	public void setBusinessLicensePicUrl(String businessLicensePicUrl) {
		this.businessLicensePicUrl = businessLicensePicUrl;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Under JavaBeans naming, this isTransport/setTransport pair describes a property named
	 * transport, while the field itself is named isTransport.
	 */
	public boolean isTransport() {
		return isTransport;
	}

	public void setTransport(boolean isTransport) {
		this.isTransport = isTransport;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	
	

}
