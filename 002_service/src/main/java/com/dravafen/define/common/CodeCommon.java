package com.dravafen.define.common;

/**
 * Yes and no of flag columns (permits, batch items, plan status, work status of extra opens).
 */
public class CodeCommon {

	/** yes, on, done */
	public static final int yes = 1;
	/** no, off, not done */
	public static final int no = 0;
}
