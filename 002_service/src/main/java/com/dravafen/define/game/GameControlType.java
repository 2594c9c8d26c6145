package com.dravafen.define.game;

/**
 * Risk control type of a game (game_control_type).
 */
public class GameControlType {

	/** the game's bets go through no risk control */
	public static final int NOCONTROL = 0;
}
