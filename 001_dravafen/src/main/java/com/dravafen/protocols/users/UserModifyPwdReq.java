/*
 * Request body for changing a gambler's password; when filled by AppMessageUtil.read, each field
 * takes the untrimmed text of the same-named pkgC child and stays null if that child is absent.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民修改密码请求
 */
public class UserModifyPwdReq implements AppContent {

	private String gamblerName;
	private String oldPwd;
	private String newPwd;

	public UserModifyPwdReq() {
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
