package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.StatTmnDraw;

/**
 * Sales statistics of terminals in a draw (t_stat_tmn_draw, meta)
 */
public interface IStatTmnDrawDao {

	/** insert or replace the rows; rows, <0 on error */
	public int batchInsertStatTmnDrawMerge(JdbcTemplate jdbcTemplate, List<StatTmnDraw> list);

	/** the draw's terminal rows summed per city (terminal_id 0), by city_id */
	public List<StatTmnDraw> sumByGameAndDrawAndCity(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** the draw's current stat rows (t_current_tmn_draw_stat) summed per terminal, by terminal_id */
	public List<StatTmnDraw> sumFromCurrentTmnDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId);
}
