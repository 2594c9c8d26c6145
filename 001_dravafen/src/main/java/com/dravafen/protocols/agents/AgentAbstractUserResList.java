/*
 * Pairs an overall AppResResult with the per-gambler outcomes of a withholding request; both
 * fields start null and are set independently.
 */
package com.dravafen.protocols.agents;

import java.util.List;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 代理商代扣应答
 */
public class AgentAbstractUserResList implements AppContent {

	private AppResResult result;
	/**
	 * Holds the given list reference without copying it.
	 */
	private List<AgentAbstractUserResInfo> list;

	public AgentAbstractUserResList() {
	}

	public AppResResult getResult() {
		return result;
	}

	public void setResult(AppResResult result) {
		this.result = result;
	}

	public List<AgentAbstractUserResInfo> getList() {
		return list;
	}

	public void setList(List<AgentAbstractUserResInfo> list) {
		this.list = list;
	}
}
