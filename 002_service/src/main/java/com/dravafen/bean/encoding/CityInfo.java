/*
 * Links a city id to its province id with a work status, as a plain bean.
 */
package com.dravafen.bean.encoding;

/**
 * City code.
 */
public class CityInfo {

	private int province_id;
	private int city_id;
	/**
	 * work_status is an int with no range check; a new object reads 0 for all three fields.
	 */
	private int work_status;

	public CityInfo() {
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
