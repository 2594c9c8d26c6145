/*
 * Bean holding a user's city id, an Integer that stays null until setCity_id is called.
 */
package com.dravafen.bean.sysUser;

/**
 * Center user.
 */
public class SysUser {

	private Integer city_id;

	public SysUser() {
	}

	public Integer getCity_id() {
		return city_id;
	}

	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}
}
