package com.dravafen.define.terminal;

/**
 * Auto continue flag of a terminal stop (auto_continue); the same column as AutoContinue.
 */
public class TmnStartAuto {

	/** the stop is lifted automatically at its continue time */
	public static final int auto_true = 1;
}
