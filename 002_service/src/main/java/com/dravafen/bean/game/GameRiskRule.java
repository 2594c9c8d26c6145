package com.dravafen.bean.game;

/**
 * Risk rule of a game.
 */
public class GameRiskRule {

	private int game_id;

	public GameRiskRule() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}
}
