/*
 * Reply to a dealer account query: an AppResResult, the dealer manager it answers for, and one
 * AgentSumAccountResInfo per account.
 */
package com.dravafen.protocols.agents;

import java.util.List;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 代理商账户查询应答：每个账户类型一条
 */
public class AgentSumAccountReqRes implements AppContent {

	private AppResResult result;
	private String dealerManager;
	/**
	 * Null until set; the setter keeps the given list reference, so the reply and the caller share
	 * one list.
	 */
	private List<AgentSumAccountResInfo> agentAccountInfos;

	public AgentSumAccountReqRes() {
	}

	public AppResResult getResult() {
		return result;
	}

	public void setResult(AppResResult result) {
		this.result = result;
	}

	public String getDealerManager() {
		return dealerManager;
	}

	public void setDealerManager(String dealerManager) {
		this.dealerManager = dealerManager;
	}

	public List<AgentSumAccountResInfo> getAgentAccountInfos() {
		return agentAccountInfos;
	}

	public void setAgentAccountInfos(List<AgentSumAccountResInfo> agentAccountInfos) {
		this.agentAccountInfos = agentAccountInfos;
	}
}
