package com.dravafen.define.fs;

/**
 * Control actions of packet 3801 (CtrlSrvStat.control_action). For QUERY the reply's resp_code is
 * the answer: 0 while the server runs, non-zero once it has stopped.
 */
public class ControlAction {
	public static final int START = 1;
	public static final int STOP = 2;
	public static final int QUERY = 3;
}
