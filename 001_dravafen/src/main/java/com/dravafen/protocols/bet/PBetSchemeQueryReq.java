/*
 * Bet-scheme query request identifying one scheme by dealer serial and gambler name, both Strings
 * that stay null until set.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;

/**
 * 投注方案查询请求：代理商流水号和彩民名
 */
public class PBetSchemeQueryReq implements AppContent {

	private String dealerSerial;
	private String gamblerName;

	public PBetSchemeQueryReq() {
	}

	public String getDealerSerial() {
		return dealerSerial;
	}

	public void setDealerSerial(String dealerSerial) {
		this.dealerSerial = dealerSerial;
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}
}
