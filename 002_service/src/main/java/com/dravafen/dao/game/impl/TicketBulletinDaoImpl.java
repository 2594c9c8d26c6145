/*
 * Lists the rows of t_ticket_bulletin with a given work status, through the JdbcTemplate the
 * caller passes.
 */
package com.dravafen.dao.game.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.TicketBulletin;
import com.dravafen.dao.game.ITicketBulletinDao;

@Repository
public class TicketBulletinDaoImpl implements ITicketBulletinDao {

	// lines in that status, grouped by game
	@Override
	public List<TicketBulletin> getWorkBulletinWithOrder(JdbcTemplate jdbcTemplate, int workStatus) {
		// Rows come sorted by game and then by line_no, so each game's lines are adjacent and in
		// order.
		return jdbcTemplate.query("select * from t_ticket_bulletin where work_status = ? order by game_id, line_no",
				new BeanPropertyRowMapper<TicketBulletin>(TicketBulletin.class), workStatus);
	}
}
