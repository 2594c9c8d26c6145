package com.dravafen.define.fs;

/**
 * Type of a monitored FS server, as passed to the monitor service (not sent on the wire).
 */
public class ServerMonType {
	public static final int ETL = 1;
}
