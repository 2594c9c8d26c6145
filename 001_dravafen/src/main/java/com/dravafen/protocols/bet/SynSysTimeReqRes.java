/*
 * Response body for the time-sync request. It holds a result status and the server time as a
 * string, and it travels as the content of an APPMessage.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 200 系统同步时间应答
 */
public class SynSysTimeReqRes implements AppContent {

	/**
	 * Kept as text; this class fixes no format for it.
	 */
	private String sysTime;
	private AppResResult result;

	public SynSysTimeReqRes() {
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public AppResResult getResult() {
		return result;
	}

	public void setResult(AppResResult result) {
		this.result = result;
	}
}
