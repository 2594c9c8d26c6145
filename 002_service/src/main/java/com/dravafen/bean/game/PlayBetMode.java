/*
 * Links a game and play to one bet_mode value with a status and a name field; accessors pass
 * values through unchanged.
 */
package com.dravafen.bean.game;

/**
 * Bet mode allowed for a play. bet_mode_name is filled from GameBetMode by the
 * rule file maker.
 */
public class PlayBetMode {

	private int game_id;
	private int play_id;
	/**
	 * bet_mode is an int here but an Integer in PlayBetModeGamb, so values copied from that class
	 * must be checked for null before unboxing.
	 */
	private int bet_mode;
	private String bet_mode_name;
	private int work_status;

	public PlayBetMode() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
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
