package com.dravafen.define.terminal;

/**
 * Status of a terminal stop log (stop_status).
 */
public class TmnStopStatus {

	/** the stop is in force */
	public static final int stopTmn = 1;
	/** the stop has been lifted */
	public static final int startTmn = 0;
}
