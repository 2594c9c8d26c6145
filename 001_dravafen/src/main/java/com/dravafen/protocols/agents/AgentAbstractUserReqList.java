/*
 * Carries a dealer's credentials and identity together with the list of gamblers to withhold from;
 * nothing here validates any value, it only stores what a caller or mapper sets.
 */
package com.dravafen.protocols.agents;

import java.util.List;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商代扣请求：代理商管理员、密码、姓名、身份证号和代扣彩民列表
 */
public class AgentAbstractUserReqList implements AppContent {

	private String dealerManager;
	private String pwd;
	private String ownerName;
	private String IDNo;
	/**
	 * Null until set; the setter keeps the caller's list reference itself, so later changes to
	 * that list show through this object.
	 */
	private List<AgentAbstractUserInfo> agentAbstractUsers;

	public AgentAbstractUserReqList() {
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

	public List<AgentAbstractUserInfo> getAgentAbstractUsers() {
		return agentAbstractUsers;
	}

	public void setAgentAbstractUsers(List<AgentAbstractUserInfo> agentAbstractUsers) {
		this.agentAbstractUsers = agentAbstractUsers;
	}
}
