package com.dravafen.dao.ticket;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.ticket.TicketPrize;

/**
 * Winning tickets (t_ticket_prize, term and gamb)
 */
public interface ITicketPrizeDao {

	/** tickets of a game cashed while cashDrawId was the current draw (cash_draw_id), by cash time */
	public List<TicketPrize> getCashedTicketByGameCashDraw(JdbcTemplate jdbcTemplate, int gameId, int cashDrawId);

	/** the winning ticket with the (plain) cipher; null when absent */
	public TicketPrize getTicketPrize(JdbcTemplate jdbcTemplate, String cipher);

	/** winning tickets of a dealer in a (keno) draw with their gambler serial numbers, by sequence_id */
	public List<TicketPrize> getTicketPrizeInfoList(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId, String dealerId);

	/** the gambler's winning tickets not cashed whose cash period has not ended */
	public List<TicketPrize> getTicketPrizeListInfo(JdbcTemplate jdbcTemplate, int gamblerId);
}
