/*
 * Request body for the gambler betting account query, carrying name and password, each filled by
 * AppMessageUtil.read from the same-named pkgC child.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民投注账户查询请求
 */
public class UserSummaryInfoReq implements AppContent {

	private String gamblerName;
	private String gamblerPwd;

	public UserSummaryInfoReq() {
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
