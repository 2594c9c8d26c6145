package com.dravafen.dao.stat;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.StatGameDraw;

/**
 * Sales statistics of a draw (t_stat_game_draw, meta)
 */
public interface IStatGameDrawDao {

	/** the draw's row with sale_money = terminal sales plus the sales of every union system; null when the draw has no row */
	public StatGameDraw getAllSystemSaleMoney(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** the draw's row; null when absent */
	public StatGameDraw getStatGameDrawById(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** insert or replace; >=0, <0 on error */
	public int insertStatGameDrawMerge(JdbcTemplate jdbcTemplate, StatGameDraw statGameDraw);
}
