package com.dravafen.dao.ticket;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.ticket.TicketBet;

/**
 * Sold tickets (t_ticket_bet, term and gamb)
 */
public interface ITicketBetDao {

	/** the ticket with the (plain) cipher; null when absent */
	public TicketBet getTicketBet(JdbcTemplate jdbcTemplate, String cipher);

	/** the gambler's tickets not undone whose draw has no final prizes yet (status below TROPHYOVER) */
	public List<TicketBet> getTicketBetByGamblerId(JdbcTemplate jdbcTemplate, int gamblerId);

	/** ticket_count and bet_money of all tickets of a draw, undone ones included (kenoDrawId 0: every keno draw) */
	public TicketBet getSumTicketBet(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** ticket_count and bet_money of a dealer's tickets of a draw that are not undone */
	public TicketBet getSumTicketAndMoneyBet(JdbcTemplate jdbcTemplate, int gameId, int drawId, String dealerId);

	/** ticket_count and bet_money of a dealer's tickets of a keno draw that are not undone */
	public TicketBet getKSumTicketAndMoneyBet(JdbcTemplate jdbcTemplate, int gameId, int drawId, String dealerId, int kenoDrawId);
}
