/*
 * Request body for cancelling a player: name, password and a modification time.
 */
package com.dravafen.protocols.users;

import java.util.Date;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民注销请求
 */
public class UserCancelReq implements AppContent {

	private String gamblerName;
	private String gamblerPwd;
	/**
	 * Null until set; nothing in this class fills it with the current time.
	 */
	private Date modifyTime;

	public UserCancelReq() {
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

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
