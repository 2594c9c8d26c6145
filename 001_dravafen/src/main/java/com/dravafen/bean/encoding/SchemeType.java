/*
 * Plain bean pairing a bet scheme type number with a work status; both are ints that default to
 * zero until set.
 */
package com.dravafen.bean.encoding;

/**
 * Bet scheme type code.
 */
public class SchemeType {

	private int scheme_type;
	private int work_status;

	public SchemeType() {
	}

	public int getScheme_type() {
		return scheme_type;
	}

	public void setScheme_type(int scheme_type) {
		this.scheme_type = scheme_type;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
