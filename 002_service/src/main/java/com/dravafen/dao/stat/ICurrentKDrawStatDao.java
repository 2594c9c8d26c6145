package com.dravafen.dao.stat;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.realTimeStatistics.CurrentKDrawStat;

/**
 * Current sales of keno draws (t_current_k_draw_stat, term and gamb)
 */
public interface ICurrentKDrawStatDao {

	/** sales of one keno draw summed over all terminals; null when there is none */
	public CurrentKDrawStat getCurrentKdraw(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);
}
