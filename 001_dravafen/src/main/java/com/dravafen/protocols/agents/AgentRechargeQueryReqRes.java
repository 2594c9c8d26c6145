/*
 * Reply to a single recharge query: an AppResResult for the call and, for the record found, the
 * gambler, the dealer serial, the result text, the type and the amount.
 */
package com.dravafen.protocols.agents;

import java.math.BigDecimal;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 代理商充值（代扣）查询应答
 */
public class AgentRechargeQueryReqRes implements AppContent {

	private AppResResult appResult;
	private String gamblerName;
	private String dealerSerial;
	private String result;
	/**
	 * An int, so an unset type reads as 0 and cannot be told apart from a real 0;
	 * AgentAbstractUserInfo keeps its type as an Integer instead.
	 */
	private int rechargeType;
	/**
	 * The amount is a BigDecimal; compare it with compareTo, since equals also weighs scale and
	 * treats 10.0 and 10.00 as different.
	 */
	private BigDecimal rechargeMoney;

	public AgentRechargeQueryReqRes() {
	}

	public AppResResult getAppResult() {
		return appResult;
	}

	public void setAppResult(AppResResult appResult) {
		this.appResult = appResult;
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public String getDealerSerial() {
		return dealerSerial;
	}

	public void setDealerSerial(String dealerSerial) {
		this.dealerSerial = dealerSerial;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(int rechargeType) {
		this.rechargeType = rechargeType;
	}

	public BigDecimal getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(BigDecimal rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}
}
