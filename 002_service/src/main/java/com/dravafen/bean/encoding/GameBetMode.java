/*
 * Names one bet mode code with its work status; GameBetModeGamb has the same three fields.
 */
package com.dravafen.bean.encoding;

/**
 * Bet mode code.
 */
public class GameBetMode {

	/**
	 * bet_mode is the int code and bet_mode_name its name; nothing here checks that codes are
	 * unique.
	 */
	private int bet_mode;
	private String bet_mode_name;
	private int work_status;

	public GameBetMode() {
	}

	public int getBet_mode() {
		return bet_mode;
	}

	public void setBet_mode(int bet_mode) {
		this.bet_mode = bet_mode;
	}

	public String getBet_mode_name() {
		return bet_mode_name;
	}

	public void setBet_mode_name(String bet_mode_name) {
		this.bet_mode_name = bet_mode_name;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
