package com.dravafen.dao.game;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.TicketBulletin;

/**
 * 彩票公告: the lines printed on the tickets of each game (t_ticket_bulletin, meta)
 */
public interface ITicketBulletinDao {

	/** the lines in that work status, by game_id then line_no; empty when none */
	public List<TicketBulletin> getWorkBulletinWithOrder(JdbcTemplate jdbcTemplate, int workStatus);
}
