/*
 * Request body for unbinding a gambler's bank card, identifying the gambler by name, password and
 * identity document type and number.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民解绑银行卡请求
 */
public class UserRemoveBindCardReq implements AppContent {

	private String gamblerName;
	private String gamblerPwd;
	/**
	 * When filled by AppMessageUtil.read, an absent or empty idType element leaves it 0, and
	 * non-numeric text throws NumberFormatException.
	 */
	private int idType;
	private String idNo;

	public UserRemoveBindCardReq() {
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

	public int getIdType() {
		return idType;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
}
