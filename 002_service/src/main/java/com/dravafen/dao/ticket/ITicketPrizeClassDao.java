package com.dravafen.dao.ticket;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.ticket.TicketPrizeClass;

/**
 * Prize of each class on each stake of a winning ticket (t_ticket_prize_class, gamb)
 */
public interface ITicketPrizeClassDao {

	/** the classes won by the ticket with the (plain) cipher, by stake, open and class */
	public List<TicketPrizeClass> getTicketPrizeClassList(JdbcTemplate jdbcTemplate, String cipher);
}
