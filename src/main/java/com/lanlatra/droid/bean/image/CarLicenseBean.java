/*
 * Plain serializable holder for ten text fields of a vehicle licence record, each read and written
 * through its own getter and setter. Nothing is parsed or checked, so dates and numbers keep
 * whatever string form they were given, and an unset field stays null.
 */
package com.lanlatra.droid.bean.image;

import java.io.Serializable;

public class CarLicenseBean implements Serializable {
	/**
	 * Fixed version id, so serialized copies still read back while the set of fields stays
	 * compatible.
	 */
	private static final long serialVersionUID = 8102667618042459560L;
	/**
	 * 所有人
	 */
	private String realname;
	/**
	 * 车辆型号
	 */
	private String cartype;
	/**
	 * 核发日期
	 */
	private String issuedate;
	/**
	 * 发动机号
	 */
	private String engineno;
	/**
	 * 注册日期
	 */
	private String regdate;
	/**
	 * 车架号
	 */
	private String frameno;
	/**
	 * 车牌号类型中
	 */
	private String lstypename;
	/**
	 * 车牌省前缀
	 */
	private String lsprefix;
	/**
	 * 车牌号
	 */
	private String lsnum;
	/**
	 * 车牌类型
	 */
	private String lstype;

	/**
	 * Returns the stored value as is, which is null until the setter runs.
	 */
	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getCartype() {
		return cartype;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public String getIssuedate() {
		return issuedate;
	}

	public void setIssuedate(String issuedate) {
		this.issuedate = issuedate;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getFrameno() {
		return frameno;
	}

	public void setFrameno(String frameno) {
		this.frameno = frameno;
	}

	public String getLstypename() {
		return lstypename;
	}

	public void setLstypename(String lstypename) {
		this.lstypename = lstypename;
	}

	public String getLsprefix() {
		return lsprefix;
	}

	public void setLsprefix(String lsprefix) {
		this.lsprefix = lsprefix;
	}

	public String getLsnum() {
		return lsnum;
	}

	public void setLsnum(String lsnum) {
		this.lsnum = lsnum;
	}

	/**
	 * The plate type code; the readable type name is kept separately in lstypename.
	 */
	public String getLstype() {
		return lstype;
	}

	public void setLstype(String lstype) {
		this.lstype = lstype;
	}
}
