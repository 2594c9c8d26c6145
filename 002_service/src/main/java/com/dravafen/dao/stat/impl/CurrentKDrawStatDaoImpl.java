/*
 * Reads the current sales and undo money of one keno draw by summing its per-terminal rows in
 * t_current_k_draw_stat.
 */
package com.dravafen.dao.stat.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.realTimeStatistics.CurrentKDrawStat;
import com.dravafen.dao.stat.ICurrentKDrawStatDao;

@Repository
public class CurrentKDrawStatDaoImpl implements ICurrentKDrawStatDao {

	// sales of one keno draw over all terminals; no row -> null
	@Override
	public CurrentKDrawStat getCurrentKdraw(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// The group by makes an unmatched key return no row; a bare aggregate would return one row
		// of null sums instead, and the isEmpty check below would never yield null.
		List<CurrentKDrawStat> list = jdbcTemplate.query(
				"select sum(sale_money) as sale_money, sum(undo_money) as undo_money from t_current_k_draw_stat"
						+ " where game_id = ? and draw_id = ? and keno_draw_id = ? group by game_id, draw_id, keno_draw_id",
				new BeanPropertyRowMapper<CurrentKDrawStat>(CurrentKDrawStat.class), gameId, drawId, kenoDrawId);
		return list.isEmpty() ? null : list.get(0);
	}
}
