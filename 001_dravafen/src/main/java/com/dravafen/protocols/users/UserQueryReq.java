/*
 * Request body for a gambler data query: name and password, each read as untrimmed text from the
 * same-named pkgC child, and null when absent.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民资料查询请求
 */
public class UserQueryReq implements AppContent {

	private String gamblerName;
	private String gamblerPwd;

	public UserQueryReq() {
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
