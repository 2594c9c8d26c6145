/*
 * Maps one notice to its receivers as a plain bean; every field is set and read without checks.
 */
package com.dravafen.bean.business;

/**
 * Receivers of a notice.
 */
public class CmsPrivilege {

	/**
	 * cms_id, cms_range and work_status are primitive ints, so unset values read as 0;
	 * receiving_object is a free string whose format is not parsed here.
	 */
	private int cms_id;
	private int cms_range;
	private String receiving_object;
	private int work_status;

	public CmsPrivilege() {
	}

	public int getCms_id() {
		return cms_id;
	}

	public void setCms_id(int cms_id) {
		this.cms_id = cms_id;
	}

	public int getCms_range() {
		return cms_range;
	}

	public void setCms_range(int cms_range) {
		this.cms_range = cms_range;
	}

	public String getReceiving_object() {
		return receiving_object;
	}

	public void setReceiving_object(String receiving_object) {
		this.receiving_object = receiving_object;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
