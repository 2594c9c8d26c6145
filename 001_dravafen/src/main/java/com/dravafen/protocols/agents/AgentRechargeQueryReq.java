/*
 * Query request for one recharge or withholding: the same four dealer fields as the batch
 * requests, plus the gambler name and dealer serial that pick the record. Every field is a String
 * that starts null.
 */
package com.dravafen.protocols.agents;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商充值（代扣）查询请求：按彩民名和代理商流水号查询
 */
public class AgentRechargeQueryReq implements AppContent {

	private String dealerManager;
	private String pwd;
	private String ownerName;
	/**
	 * Java bean introspection keeps the property name IDNo for getIDNo because its first two
	 * letters are capitals, while getIdNo in AgentRechargeUserReqList yields idNo, so the two
	 * classes expose different property names.
	 */
	private String IDNo;
	private String gamblerName;
	private String dealerSerial;

	public AgentRechargeQueryReq() {
	}

	public String getDealerManager() {
		return dealerManager;
	}

	public void setDealerManager(String dealerManager) {
		this.dealerManager = dealerManager;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getIDNo() {
		return IDNo;
	}

	public void setIDNo(String IDNo) {
		this.IDNo = IDNo;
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
}
