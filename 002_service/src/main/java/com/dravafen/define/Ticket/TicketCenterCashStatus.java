package com.dravafen.define.Ticket;

/**
 * Cashed mark of a winning ticket (cashed_mark).
 */
public class TicketCenterCashStatus {

	/** the ticket has been cashed (0 is not cashed) */
	public static final int CASHYES = 1;
}
