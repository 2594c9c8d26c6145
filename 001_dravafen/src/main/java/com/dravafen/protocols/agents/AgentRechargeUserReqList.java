/*
 * Batch recharge request: dealer credentials, owner name and ID number, then the gamblers to
 * credit as AgentRechargeUserInfo entries, all stored without checks.
 */
package com.dravafen.protocols.agents;

import java.util.List;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商充值请求：代理商管理员、密码、姓名、身份证号和充值彩民列表
 */
public class AgentRechargeUserReqList implements AppContent {

	private String dealerManager;
	private String pwd;
	private String ownerName;
	/**
	 * The lower-case idNo yields the bean property idNo, whereas getIDNo in the withholding
	 * classes yields IDNo.
	 */
	private String idNo;
	/**
	 * Null until set; the setter stores the caller's list itself, so entries added to that list
	 * afterwards are visible here.
	 */
	private List<AgentRechargeUserInfo> agentUserList;

	public AgentRechargeUserReqList() {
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

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public List<AgentRechargeUserInfo> getAgentUserList() {
		return agentUserList;
	}

	public void setAgentUserList(List<AgentRechargeUserInfo> agentUserList) {
		this.agentUserList = agentUserList;
	}
}
