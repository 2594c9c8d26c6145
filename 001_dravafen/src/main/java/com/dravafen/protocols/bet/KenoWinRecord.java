/*
 * One keno draw's id, name and lucky numbers. Unlike the other beans it does not implement
 * AppContent, and it is carried inside the list of KenoWinRecordQueryReqRes.
 */
package com.dravafen.protocols.bet;

/**
 * 一个 Keno 期的开奖号码
 */
public class KenoWinRecord {

	private int kenoDrawId;
	private String kenoDrawName;
	/**
	 * The lucky numbers are kept as one String; nothing here parses or splits it.
	 */
	private String luckyNo;

	public KenoWinRecord() {
	}

	public int getKenoDrawId() {
		return kenoDrawId;
	}

	public void setKenoDrawId(int kenoDrawId) {
		this.kenoDrawId = kenoDrawId;
	}

	public String getKenoDrawName() {
		return kenoDrawName;
	}

	public void setKenoDrawName(String kenoDrawName) {
		this.kenoDrawName = kenoDrawName;
	}

	public String getLuckyNo() {
		return luckyNo;
	}

	public void setLuckyNo(String luckyNo) {
		this.luckyNo = luckyNo;
	}
}
