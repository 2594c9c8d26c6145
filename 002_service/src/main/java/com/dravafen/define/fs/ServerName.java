package com.dravafen.define.fs;

/**
 * Server names sent in packet 3801 (CtrlSrvStat.server_name).
 */
public class ServerName {
	public static final String ETL = "ETL";
}
