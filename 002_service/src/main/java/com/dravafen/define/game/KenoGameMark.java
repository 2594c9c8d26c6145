package com.dravafen.define.game;

/**
 * Keno mark of a game (keno_game).
 */
public class KenoGameMark {

	/** a keno (fast draw) game, with keno draws inside each draw */
	public static final int isKeno = 1;
	/** a normal game */
	public static final int isNotKeno = 0;
}
