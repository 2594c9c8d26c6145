/*
 * Carries the bet answer as plain fields. result holds the code and its text, and the other fields
 * name the trade, the gambler, the terminal and the ticket's serial number, cipher and checksum.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 投注应答
 */
public class PBetSchemeResponse implements AppContent {

	/**
	 * Null until set, so calling getResult().getResultCode() on a fresh response throws
	 * NullPointerException.
	 */
	private AppResResult result;
	/**
	 * Names here are camelCase (outTradeNo, terminalid, serialNo) where the request has
	 * out_trade_no, terminal_id and serial_no. Anything that maps fields by name must use each
	 * class's own spelling.
	 */
	private String outTradeNo;
	private String dealerSerial;
	private String gamblerName;
	private Integer terminalid;
	private int serialNo;
	private String cipher;
	private String checksum;

	public PBetSchemeResponse() {
	}

	public AppResResult getResult() {
		return result;
	}

	public void setResult(AppResResult result) {
		this.result = result;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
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

	public Integer getTerminalid() {
		return terminalid;
	}

	public void setTerminalid(Integer terminalid) {
		this.terminalid = terminalid;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
}
