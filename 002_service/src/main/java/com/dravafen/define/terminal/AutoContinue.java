package com.dravafen.define.terminal;

/**
 * Auto continue flag of a terminal stop (auto_continue); the same column as TmnStartAuto.
 */
public class AutoContinue {

	/** the stop is not lifted automatically */
	public static final int noauto = 0;
}
