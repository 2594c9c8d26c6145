/*
 * Reply to a batch recharge: an overall AppResResult plus AgentRechargeUserInfo entries that carry
 * the before and after balances and the result.
 */
package com.dravafen.protocols.agents;

import java.util.List;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 代理商充值应答
 */
public class AgentRechargeUserReqResList implements AppContent {

	private AppResResult appResResult;
	/**
	 * Starts null, unlike the lists in the rule-file and keno replies, which start empty.
	 */
	private List<AgentRechargeUserInfo> agentUsers;

	public AgentRechargeUserReqResList() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public List<AgentRechargeUserInfo> getAgentUsers() {
		return agentUsers;
	}

	public void setAgentUsers(List<AgentRechargeUserInfo> agentUsers) {
		this.agentUsers = agentUsers;
	}
}
