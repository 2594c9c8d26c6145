/*
 * Request body for changing a player's profile: name and password, then the account type, city,
 * charge type and prize type ids.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民资料修改请求
 */
public class UserModifyInfoReg implements AppContent {

	private String gamblerName;
	private String gamblerPwd;
	/**
	 * The four ids are ints, so any that the body leaves out read 0; a handler that writes all
	 * four back would store 0 for them.
	 */
	private int accountTypeId;
	private int cityId;
	private int chargeTypeId;
	private int prizeTypeId;

	/**
	 * PUserModifyInfoServer builds a fresh instance with this constructor for each message.
	 */
	public UserModifyInfoReg() {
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

	public int getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(int accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getChargeTypeId() {
		return chargeTypeId;
	}

	public void setChargeTypeId(int chargeTypeId) {
		this.chargeTypeId = chargeTypeId;
	}

	public int getPrizeTypeId() {
		return prizeTypeId;
	}

	public void setPrizeTypeId(int prizeTypeId) {
		this.prizeTypeId = prizeTypeId;
	}
}
