package com.dravafen.define.sysUser;

/**
 * Roles of dealer users (role_id).
 */
public class UserRole {

	/** operator of a terminal */
	public static final int tmnoperator = 2;
}
