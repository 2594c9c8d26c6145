package com.dravafen.define.notice;

/**
 * Range of a notice (cms_range); receiving_object then names the province, the city or the terminal.
 */
public class CmsRange {

	/** every terminal of the province */
	public static final int wholeSystem = 1;
	/** the terminals of one city */
	public static final int place = 2;
	/** one terminal */
	public static final int singleTerminal = 3;
}
