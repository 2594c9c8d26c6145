package com.dravafen.define.system;

/**
 * Work status of a record (work_status, used_mark, permits, upgrade_mark).
 */
public class WorkStatusDefine {

	/** in use, permitted */
	public static final int work = 1;
	/** not in use, not permitted */
	public static final int notwork = 0;
}
