/*
 * Bean holding the province id; as a primitive int it reads 0 until it is set.
 */
package com.dravafen.bean.sysUser;

/**
 * System parameters.
 */
public class SystemInfo {

	private int province_id;

	public SystemInfo() {
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
}
