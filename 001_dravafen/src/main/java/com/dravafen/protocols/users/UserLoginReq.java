/*
 * Login request body holding the two credential strings that PRoleLoginServer reads from the pkgC
 * element into a fresh instance.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;

/**
 * 登录请求：用户名和密码均为 RSA 密文的十六进制串
 */
public class UserLoginReq implements AppContent {

	/**
	 * Stored as received; this class does no decryption.
	 */
	private String gamblerName;
	private String gamblerPwd;

	public UserLoginReq() {
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public String getGamblerPwd() {
		return gamblerPwd;
	}

	public void setGamblerPwd(String gamblerPwd) {
		this.gamblerPwd = gamblerPwd;
	}
}
