/*
 * Registration response bean. It holds a result status plus the account name, status, type ids and
 * dealer binding, echoing values that also appear in GamblerRegistReq.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 彩民注册应答
 */
public class GamblerRegistReqRes implements AppContent {

	/**
	 * Named appResResult here, while SynSysTimeReqRes, DealerGameDrawQueryRes and RoleLogoutRes
	 * call their AppResResult field result. Code that reads the status of any response generically
	 * must handle both names.
	 */
	private AppResResult appResResult;
	private String gamblerName;
	/**
	 * The int fields read 0 until set, so a response built without them reports 0.
	 */
	private int gamblerStatusId;
	private int accountTypeId;
	private int chargeTypeId;
	private int prizeTypeId;
	/**
	 * Spelled isBindDealer, unlike isBandDealer in the request.
	 */
	private int isBindDealer;
	private String dealerId;

	public GamblerRegistReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public int getGamblerStatusId() {
		return gamblerStatusId;
	}

	public void setGamblerStatusId(int gamblerStatusId) {
		this.gamblerStatusId = gamblerStatusId;
	}

	public int getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(int accountTypeId) {
		this.accountTypeId = accountTypeId;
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

	public int getIsBindDealer() {
		return isBindDealer;
	}

	public void setIsBindDealer(int isBindDealer) {
		this.isBindDealer = isBindDealer;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}
}
