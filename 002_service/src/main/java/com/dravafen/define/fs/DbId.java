package com.dravafen.define.fs;

/**
 * Database ids sent in packets 3803 and 3805. 0 means no database named.
 */
public class DbId {
	public static final int TERM = 1;
	public static final int GAMB = 2;
}
