package com.dravafen.define.Account;

/**
 * Status of a gambler (gambler_status_id).
 */
public class AccountStatus {

	/** the gambler is in use (3 is cancelled) */
	public static final int USE = 1;
}
