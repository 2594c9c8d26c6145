/*
 * Dealer account query request holding only the dealer manager name and password, both Strings
 * that stay null until set.
 */
package com.dravafen.protocols.agents;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商账户查询请求
 */
public class AgentSumAccountReq implements AppContent {

	private String dealerManager;
	private String pwd;

	public AgentSumAccountReq() {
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
}
