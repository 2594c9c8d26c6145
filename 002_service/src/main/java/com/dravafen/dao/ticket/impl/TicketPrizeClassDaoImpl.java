/*
 * Reads the prize classes of one winning ticket from t_ticket_prize_class, ordered by stake, then
 * open, then class so each stake's rows stay together; an unknown cipher gives an empty list.
 */
package com.dravafen.dao.ticket.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.ticket.TicketPrizeClass;
import com.dravafen.dao.ticket.ITicketPrizeClassDao;

@Repository
public class TicketPrizeClassDaoImpl implements ITicketPrizeClassDao {

	// the classes won by the ticket
	@Override
	public List<TicketPrizeClass> getTicketPrizeClassList(JdbcTemplate jdbcTemplate, String cipher) {
		return jdbcTemplate.query("select * from t_ticket_prize_class where cipher = ? order by stake_no, open_id, class_id",
				new BeanPropertyRowMapper<TicketPrizeClass>(TicketPrizeClass.class), cipher);
	}
}
