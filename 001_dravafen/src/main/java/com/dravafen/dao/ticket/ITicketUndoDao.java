package com.dravafen.dao.ticket;

import java.util.Date;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Cancelling (undoing) a gambler's ticket
 */
public interface ITicketUndoDao {

	/**
	 * Undoes the ticket with the (plain) cipher while its draw is on sale (PRESALE or SALING), in one
	 * transaction: marks it undone at undoTime, moves it from sale to undo in the gambler channel's draw stats
	 * (operator 0 of its terminal, and the keno draw's stats), adds it to the dealer's sum_cancel_money and,
	 * unless isSettled is yes (settled later by the dealer), gives the bet money back to the gambler's account.
	 * 0 done, 1 no such ticket or already undone, 2 draw not on sale, 3 no bet scheme or gambler account,
	 * -1 database error.
	 */
	public int gamblerTicketUndo(String cipher, Date undoTime, int isSettled, JdbcTemplate jdbcTemplate);
}
