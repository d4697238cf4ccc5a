/*
 * Wraps a list of SiteBean sites along with total and size counts. contents is returned and
 * replaced by reference, so callers share the same list.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DataSiteBean implements Serializable{
	private static final long serialVersionUID = -1583591098787611228L;
	private int total;
	private int size;
	/**
	 * 站点
	 */
	private ArrayList<SiteBean> contents;
	
	public ArrayList<SiteBean> getContents() {
		return contents;
	}
	public void setContents(ArrayList<SiteBean> contents) {
		this.contents = contents;
	}
	
	
}
