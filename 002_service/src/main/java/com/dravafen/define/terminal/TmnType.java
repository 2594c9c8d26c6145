package com.dravafen.define.terminal;

/**
 * Type of a terminal (terminal_type).
 */
public class TmnType {

	/** terminal of the center that only cashes prizes (no sales, undo or presale) */
	public static final int specialCenterCashTerminal = 9;
}
