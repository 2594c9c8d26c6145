package com.dravafen.define.Ticket;

/**
 * Ticket type of a raffle (packet 4103 and its reply).
 */
public class TicketType {

	/** normal ticket */
	public static final int NORMALTICKET = 1;
}
