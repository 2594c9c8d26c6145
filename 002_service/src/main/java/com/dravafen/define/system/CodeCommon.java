package com.dravafen.define.system;

/**
 * Yes and no of flag fields of the terminal protocol (bind flags, settled flag, terminal
 * condition, work status of encodings).
 */
public class CodeCommon {

	/** yes, on, in use */
	public static final int yes = 1;
	/** no, off, not in use (also "none" for ids and zero for amounts) */
	public static final int no = 0;
}
