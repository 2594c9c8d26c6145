package com.dravafen.define.terminal;

/**
 * Initial time of a terminal (terminal_initial_time).
 */
public class TmnInitTime {

	/** the terminal has not registered yet, so it has no initial time */
	public static final String NOTREGISTERED = "0";
}
