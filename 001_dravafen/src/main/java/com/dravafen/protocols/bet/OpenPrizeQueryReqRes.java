/*
 * Reply to a prize-result query holding the AppResResult and the result as one String of XML;
 * nothing here parses or checks it.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 开奖结果查询应答：开奖信息 XML 串
 */
public class OpenPrizeQueryReqRes implements AppContent {

	private AppResResult appResResult;
	/**
	 * The getter and setter share this field's spelling, so the bean property is named
	 * openPrzieXml.
	 */
	private String openPrzieXml;

	public OpenPrizeQueryReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public String getOpenPrzieXml() {
		return openPrzieXml;
	}

	public void setOpenPrzieXml(String openPrzieXml) {
		this.openPrzieXml = openPrzieXml;
	}
}
