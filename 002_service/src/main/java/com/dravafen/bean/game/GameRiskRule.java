/*
 * Plain bean of four primitive int fields whose accessors pass values through unchanged, so each
 * field reads 0 until it is set.
 */
package com.dravafen.bean.game;

/**
 * Risk rule of a game.
 */
public class GameRiskRule {

	private int game_id;
	private int play_id;
	/**
	 * risk_limit is an int, so it cannot hold a value above Integer.MAX_VALUE (2,147,483,647), and
	 * the setter accepts negative values.
	 */
	private int risk_limit;
	private int work_status;

	public GameRiskRule() {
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

	public int getRisk_limit() {
		return risk_limit;
	}

	public void setRisk_limit(int risk_limit) {
		this.risk_limit = risk_limit;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
