/*
 * Holds one audit-failure record as plain string properties: record id, creation and review times,
 * notes, and the rejection label and reason. It extends BaseResponse so it can travel as a
 * response object, and it implements Serializable. The accessors only store and return values, and
 * the date strings are never parsed or checked.
 */
package com.lanlatra.droid.bean;

import com.lanlatra.droid.bean.response.BaseResponse;

import java.io.Serializable;

/**
 * 审核失败信息
 */
public class AuditFailureData extends BaseResponse implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds; changing it
	 * makes earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7470872427803903780L;

	/**
	 * 未通过id
	 */
	private String id;
	
	/**
	 * 创建时间
	 */
	private String createDate;
	
	/**
	 * 审核时间
	 */
	private String authedDate;
	
	/**
	 * 备注说明
	 */
	private String notes;
	
	/**
	 * 未通过标签
	 */
	private String unpassLabel;
	
	/**
	 * 未通过理由
	 */
	private String unpassValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getAuthedDate() {
		return authedDate;
	}

	public void setAuthedDate(String authedDate) {
		this.authedDate = authedDate;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getUnpassLabel() {
		return unpassLabel;
	}

	public void setUnpassLabel(String unpassLabel) {
		this.unpassLabel = unpassLabel;
	}

	/**
	 * Returns the reason text, which is kept separately from the short label in unpassLabel;
	 * neither field is derived from the other.
	 */
	public String getUnpassValue() {
		return unpassValue;
	}

	public void setUnpassValue(String unpassValue) {
		this.unpassValue = unpassValue;
	}
}
