package com.dravafen.define.terminal;

/**
 * Game stop flag of a terminal privilege (game_stop).
 */
public class TmnGameStop {

	/** the game is not stopped on the terminal */
	public static final int gamestopno = 0;
}
