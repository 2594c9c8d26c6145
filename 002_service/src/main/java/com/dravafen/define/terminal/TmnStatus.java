package com.dravafen.define.terminal;

/**
 * Status of a terminal (terminal_status).
 */
public class TmnStatus {

	/** in use */
	public static final int inuse = 1;
	/** stopped for a while */
	public static final int pause = 2;
	/** withdrawn for good */
	public static final int repeal = 3;
}
